package com.valtevik.editor.editors.dita.maptree;

import com.valtevik.editor.swtutil.Icons;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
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
import ro.dalvetec.ecss.dita.mapeditor.tree.MapContentModel;
import ro.dalvetec.ecss.dita.mapeditor.tree.MapNodeInfo;
import ro.dalvetec.ecss.dom.DomDocument;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;
import ro.dalvetec.exml.options.Options;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.DITAMapNodeRendererCustomizer;
import ro.dalvetec.exml.workspace.api.node.customizer.BasicRenderingInformation;

/**
 * The labels and icons of the map tree. The label is the text the map controller holds for the
 * node, else the extension's text, else its navtitle, title, href or keyref, else the element name;
 * with the option "dita.manager.show.topic.titles" an href gives the title of the topic it refers
 * to, and with "show.key.names.for.key.references" (set by the action that shows key reference
 * values) a keyref gives the label of its key's definition instead of the key name;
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
   * The map tree, whose model holds the key definitions.
   */
  private final DitaMapTreeView view;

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
    this.view = view;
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
      text = label((AuthorElement) node, Options.getInstance().getBooleanProperty("show.key.names.for.key.references"));
    }
    return text != null ? text : node.getName();
  }

  /**
   * @param e An element.
   * @param resolveKey <code>true</code> to label a key reference by its key's definition.
   * @return Its label from its attributes and children, <code>null</code> if none.
   */
  private String label(AuthorElement e, boolean resolveKey) {
    String text = attribute(e, "navtitle");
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
    if (text == null && resolveKey && attribute(e, "keyref") != null) {
      AuthorElement definition = keyDefinition(view.getContentModel(), view.getContentModel().getRoot(),
          attribute(e, "keyref").split("/")[0]);
      text = definition == null ? null : label(definition, false);
    }
    text = text != null ? text : attribute(e, "title");
    if (text == null && attribute(e, "href") != null
        && Options.getInstance().getBooleanProperty("dita.manager.show.topic.titles")) {
      text = topicTitle(e);
    }
    text = text != null ? text : attribute(e, "href");
    text = text != null ? text : attribute(e, "keyref");
    return text;
  }

  /**
   * @param model The map model.
   * @param node A node of the model.
   * @param key A key.
   * @return The first node at or under the node that defines the key, <code>null</code> if none.
   */
  private static AuthorElement keyDefinition(MapContentModel model, Object node, String key) {
    if (node instanceof AuthorElement && attribute((AuthorElement) node, "keys") != null
        && Arrays.asList(attribute((AuthorElement) node, "keys").trim().split("\\s+")).contains(key)) {
      return (AuthorElement) node;
    }
    AuthorElement found = null;
    for (int i = 0; node != null && found == null && i < model.getChildCount(node); i++) {
      found = keyDefinition(model, model.getChild(node, i), key);
    }
    return found;
  }

  /**
   * @param e A reference to a DITA topic or map.
   * @return The title of the file it refers to, <code>null</code> if it has none or cannot be read.
   */
  private static String topicTitle(AuthorElement e) {
    String href = attribute(e, "href");
    String format = attribute(e, "format");
    if (format == null ? !href.matches("[^#]*\\.(dita|ditamap|xml)(#.*)?") : !format.startsWith("dita")) {
      return null;
    }
    try {
      AuthorElement root = new DomDocument(new URL(e.getXMLBaseURL(), href.replaceAll("#.*", ""))).getRootElement();
      for (AuthorNode child : root.getContentNodes()) {
        if ("title".equals(child.getName())) {
          return ((AuthorElement) child).getTextContent().trim();
        }
      }
    } catch (IOException ex) {
      // Not there or not XML: no title.
    }
    return null;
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
