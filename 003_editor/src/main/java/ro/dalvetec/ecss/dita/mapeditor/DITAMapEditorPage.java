package ro.dalvetec.ecss.dita.mapeditor;

import com.valtevik.editor.editors.dita.maptree.DitaMapTreeView;

import java.net.URL;

import org.eclipse.jface.viewers.TreeViewer;

import ro.dalvetec.ecss.extensions.api.AuthorAccess;
import ro.dalvetec.ecss.extensions.api.access.UnsavedContentReferenceManager;
import ro.dalvetec.exml.workspace.api.editor.WSEditor;
import ro.dalvetec.exml.workspace.api.editor.page.WSEditorPage;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.DITAMapNodeRendererCustomizer;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.dnd.DITAMapTreeDropHandler;

/**
 * The page of the maps manager as extensions see it; the maps manager gives each member.
 */
public abstract class DITAMapEditorPage implements WSEditorPage {

  private final DitaMapTreeView mapTree;
  private final AuthorAccess authorAccess;
  private final TreeViewer treeViewer;

  /**
   * @param mapTree The map tree.
   * @param authorAccess The access for extensions.
   * @param component The component.
   * @param treeViewer The tree.
   * @param a Not used.
   * @param b Not used.
   * @param c Not used.
   */
  public DITAMapEditorPage(DitaMapTreeView mapTree, AuthorAccess authorAccess, Object component,
      TreeViewer treeViewer, Object a, Object b, Object c) {
    this.mapTree = mapTree;
    this.authorAccess = authorAccess;
    this.treeViewer = treeViewer;
  }

  /** @return The map tree. */
  public DitaMapTreeView getMapTree() {
    return mapTree;
  }

  /** @return The access for extensions. */
  public AuthorAccess getAuthorAccess() {
    return authorAccess;
  }

  /** @return The tree. */
  public TreeViewer getTreeViewer() {
    return treeViewer;
  }

  /** @param handler Added. */
  public abstract void addDropHandler(DITAMapTreeDropHandler handler);

  /** @param handler Removed. */
  public abstract void removeDropHandler(DITAMapTreeDropHandler handler);

  /** @return The editor of the page. */
  public abstract WSEditor getParentEditor();

  /** Gives the focus to the page. */
  public abstract void requestFocus();

  /** @return <code>true</code> when the page has the focus. */
  public abstract boolean hasFocus();

  /** @param customizer Added. */
  public abstract void addNodeRendererCustomizer(DITAMapNodeRendererCustomizer customizer);

  /** @param customizer Removed. */
  public abstract void removeNodeRendererCustomizer(DITAMapNodeRendererCustomizer customizer);

  /** @return The unsaved referred content, <code>null</code> if none. */
  public abstract UnsavedContentReferenceManager getUnsavedContentReferenceManager();

  /**
   * @param includeReferredResources Also the images and other resources.
   * @param includeNestedMaps Also the nested maps.
   * @return The resources of the selected nodes.
   */
  public abstract URL[] getCurrentSelectedURLs(boolean includeReferredResources, boolean includeNestedMaps);
}
