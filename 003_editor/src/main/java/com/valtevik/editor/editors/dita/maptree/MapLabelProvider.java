package com.valtevik.editor.editors.dita.maptree;

import com.valtevik.editor.swtutil.Icons;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

import ro.dalvetec.ecss.conditions.ConditionsManager;
import ro.dalvetec.ecss.dita.mapeditor.tree.MapController;
import ro.dalvetec.ecss.dita.mapeditor.tree.MapNodeInfo;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.DITAMapNodeRendererCustomizer;
import ro.dalvetec.exml.workspace.api.node.customizer.BasicRenderingInformation;

/**
 * The labels and icons of the map tree. The label is the text the map controller holds for the
 * node, else the extension's text, else its navtitle, title, href or keyref, else the element name;
 * the icon tells the map, a map reference, a key definition, a heading and a topic reference apart.
 * Nodes that the applied profile excludes are grey.
 */
public class MapLabelProvider extends LabelProvider implements IColorProvider {

  /**
   * Holds the texts given to nodes.
   */
  private final MapController mapController;

  /**
   * The conditions.
   */
  private final ConditionsManager conditionsManager;

  /**
   * The extension's renderer, may be <code>null</code>.
   */
  private DITAMapNodeRendererCustomizer rendererCustomizer;

  /**
   * The images made from the icons.
   */
  private final Map<ImageDescriptor, Image> images = new HashMap<ImageDescriptor, Image>();

  /**
   * Constructor.
   * 
   * @param mapController Holds the texts given to nodes.
   * @param view The map tree.
   * @param conditionsManager The conditions.
   */
  public MapLabelProvider(MapController mapController, DitaMapTreeView view, ConditionsManager conditionsManager) {
    this.mapController = mapController;
    this.conditionsManager = conditionsManager;
  }

  /**
   * @param rendererCustomizer The extension's renderer, may be <code>null</code>.
   */
  public void setRendererCustomizer(DITAMapNodeRendererCustomizer rendererCustomizer) {
    this.rendererCustomizer = rendererCustomizer;
  }

  @Override
  public String getText(Object element) {
    AuthorNode node = (AuthorNode) element;
    String text = mapController.getNodeText(node);
    if (text == null && rendererCustomizer != null) {
      BasicRenderingInformation info = rendererCustomizer.getRenderingInformation(new MapNodeInfo(mapController, node));
      text = info == null ? null : info.getRenderedText();
    }
    if (text == null && node instanceof AuthorElement) {
      AuthorElement e = (AuthorElement) node;
      text = attribute(e, "navtitle");
      for (AuthorNode child : e.getContentNodes()) {
        if (text == null && "topicmeta".equals(child.getName())) {
          for (AuthorNode meta : ((AuthorElement) child).getContentNodes()) {
            if ("navtitle".equals(meta.getName())) {
              text = ((AuthorElement) meta).getTextContent().trim();
            }
          }
        } else if (text == null && "title".equals(child.getName())) {
          text = ((AuthorElement) child).getTextContent().trim();
        }
      }
      text = text != null ? text : attribute(e, "title");
      text = text != null ? text : attribute(e, "href");
      text = text != null ? text : attribute(e, "keyref");
    }
    return text != null ? text : node.getName();
  }

  /**
   * @param e An element.
   * @param name An attribute.
   * @return The value, <code>null</code> when not set.
   */
  private static String attribute(AuthorElement e, String name) {
    return e.getAttribute(name) == null ? null : e.getAttribute(name).getValue();
  }

  @Override
  public Image getImage(Object element) {
    AuthorNode node = (AuthorNode) element;
    ImageDescriptor icon = Icons.DITA_TOPIC_REF;
    if (node.getParent() == node.getOwnerDocument()) {
      icon = Icons.DITA_MAP;
    } else if (node instanceof AuthorElement) {
      AuthorElement e = (AuthorElement) node;
      if ("ditamap".equals(attribute(e, "format"))) {
        icon = Icons.DITA_MAP_REF;
      } else if ("keydef".equals(e.getName()) || (attribute(e, "keys") != null && attribute(e, "href") == null)) {
        icon = Icons.DITA_KEY_DEF;
      } else if (attribute(e, "href") == null && attribute(e, "keyref") == null) {
        icon = Icons.DITA_TOPIC_HEAD;
      }
    }
    return images.computeIfAbsent(icon, ImageDescriptor::createImage);
  }

  @Override
  public Color getForeground(Object element) {
    return conditionsManager.isExcluded((AuthorNode) element)
        ? Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY) : null;
  }

  @Override
  public Color getBackground(Object element) {
    return null;
  }

  @Override
  public void dispose() {
    for (Image image : images.values()) {
      image.dispose();
    }
    images.clear();
    super.dispose();
  }
}
