// Stand-in for the editor core's API for extensions (the engine cannot be had here).
package ro.dalvetec.exml.workspace.api.editor.page.ditamap.dnd;

import java.net.URL;
import java.util.List;

import ro.dalvetec.ecss.extensions.api.node.AuthorElement;

/**
 * Lets an extension handle files dropped on the map tree.
 */
public interface DITAMapTreeDropHandler {

  /**
   * @param urls The files.
   * @param target The node dropped on, <code>null</code> if none.
   * @param asChild <code>true</code> when dropped into the node, <code>false</code> after it.
   * @return <code>true</code> if handled, <code>false</code> for the default handling.
   */
  boolean handleDrop(List<URL> urls, AuthorElement target, boolean asChild);
}
