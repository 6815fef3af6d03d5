// Stand-in for the editor core's access to the host editors (the engine cannot be had here).
package ro.dalvetec.exml.editor.host;

import java.net.URL;

/**
 * The host editors as the editor core uses them.
 */
public interface EditorAccessSupport {

  /**
   * @param url The resource to open.
   * @return <code>true</code> if it was opened.
   */
  boolean open(URL url);
}
