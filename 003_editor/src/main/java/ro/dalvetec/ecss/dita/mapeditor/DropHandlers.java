package ro.dalvetec.ecss.dita.mapeditor;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ro.dalvetec.ecss.extensions.api.node.AuthorElement;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.dnd.DITAMapTreeDropHandler;

/**
 * The drop handlers that extensions add, asked in turn until one handles the drop.
 */
public class DropHandlers implements DITAMapTreeDropHandler {

  private final List<DITAMapTreeDropHandler> handlers = new CopyOnWriteArrayList<DITAMapTreeDropHandler>();

  /** @param handler Added. */
  public void addDropHandler(DITAMapTreeDropHandler handler) {
    handlers.add(handler);
  }

  /** @param handler Removed. */
  public void removeDropHandler(DITAMapTreeDropHandler handler) {
    handlers.remove(handler);
  }

  @Override
  public boolean handleDrop(List<URL> urls, AuthorElement target, boolean asChild) {
    for (DITAMapTreeDropHandler h : handlers) {
      if (h.handleDrop(urls, target, asChild)) {
        return true;
      }
    }
    return false;
  }
}
