package com.valtevik.editor.editors.dita.maptree;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TransferData;

import ro.dalvetec.ecss.component.AuthorEditorComponent;
import ro.dalvetec.ecss.dita.mapeditor.tree.MapDndController;
import ro.dalvetec.ecss.dom.DomElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.dnd.DITAMapTreeDropHandler;

/**
 * Drops on the map tree: map nodes dragged in the tree are moved, files (paths, or workspace
 * resources selected in a view) are handed to the extension's drop handler and, when it does not
 * take them, to {@link #dropURLs}.
 */
public abstract class DitaDropUtil extends ViewerDropAdapter {

  /**
   * Moves the nodes.
   */
  private final MapDndController dndController;

  /**
   * The extension's drop handler, may be <code>null</code>.
   */
  private final DITAMapTreeDropHandler dropHandler;

  /**
   * Constructor.
   * 
   * @param viewer The map tree.
   * @param dndController Moves the nodes.
   * @param authorComponent The component that holds the map.
   * @param dropHandler The extension's drop handler, may be <code>null</code>.
   */
  public DitaDropUtil(TreeViewer viewer, MapDndController dndController, AuthorEditorComponent authorComponent,
      DITAMapTreeDropHandler dropHandler) {
    super(viewer);
    this.dndController = dndController;
    this.dropHandler = dropHandler;
  }

  @Override
  public boolean validateDrop(Object target, int operation, TransferData transferType) {
    return FileTransfer.getInstance().isSupportedType(transferType)
        || (LocalSelectionTransfer.getTransfer().isSupportedType(transferType) && target instanceof DomElement);
  }

  @Override
  public boolean performDrop(Object data) {
    DomElement target = getCurrentTarget() instanceof DomElement ? (DomElement) getCurrentTarget() : null;
    boolean insertOver = target == null || getCurrentLocation() == LOCATION_ON;
    if (data instanceof IStructuredSelection && ((IStructuredSelection) data).getFirstElement() instanceof AuthorNode) {
      return target != null
          && dndController.moveNodes((AuthorNode[]) ((IStructuredSelection) data).toList().toArray(new AuthorNode[0]), target, insertOver);
    }
    List<URL> urls = getDroppedURLs(data);
    if (urls.isEmpty()) {
      return false;
    }
    if (dropHandler == null || !dropHandler.handleDrop(urls, target, insertOver)) {
      dropURLs(urls, target, insertOver);
    }
    return true;
  }

  /**
   * Inserts references to dropped files.
   * 
   * @param fileURLs The files.
   * @param overItem The node dropped on, <code>null</code> if none.
   * @param insertOver <code>true</code> to insert into the node, <code>false</code> after it.
   */
  protected abstract void dropURLs(List<URL> fileURLs, DomElement overItem, boolean insertOver);

  /**
   * @param paths Dropped file paths.
   * @return Their URLs; paths that are not files are left out.
   */
  private static List<URL> toURLs(String[] paths) {
    List<URL> urls = new ArrayList<URL>();
    for (String path : paths) {
      try {
        urls.add(new File(path).toURI().toURL());
      } catch (MalformedURLException e) {
        // Not a file, left out.
      }
    }
    return urls;
  }

  /**
   * @param event A drop.
   * @return The URLs of the files dropped: file paths, or workspace resources selected in a view
   * of the workbench; empty when no files were dropped.
   */
  public static List<URL> getDroppedURLs(org.eclipse.swt.dnd.DropTargetEvent event) {
    return getDroppedURLs(event.data);
  }

  /**
   * @param data The data of a drop.
   * @return The URLs of the files dropped: file paths, or workspace resources selected in a view
   * of the workbench; empty when no files were dropped.
   */
  private static List<URL> getDroppedURLs(Object data) {
    if (data instanceof IStructuredSelection) {
      List<String> paths = new ArrayList<String>();
      for (Object element : ((IStructuredSelection) data).toList()) {
        IResource resource = Adapters.adapt(element, IResource.class);
        if (resource != null && resource.getLocation() != null) {
          paths.add(resource.getLocation().toOSString());
        }
      }
      return toURLs(paths.toArray(new String[0]));
    }
    return data instanceof String[] ? toURLs((String[]) data) : new ArrayList<URL>();
  }
}
