// Stand-in for the editor core's DITA key resolution (the engine cannot be had here).
package ro.dalvetec.ecss.dita.reference.keyref;
import java.net.URL;
import java.util.Map;

import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * The key scope context stored in the query parameters of an editor.
 */
public class KeyScopeContextUtil {

  /** A reference of a map, by its document and offset. */
  public static class Context implements KeyrefResolver.PathResolver {
    private final String mapSystemID;
    private final int offset;

    Context(String mapSystemID, int offset) {
      this.mapSystemID = mapSystemID;
      this.offset = offset;
    }

    @Override
    public boolean isRelated(URL topicUrl, AuthorNode node) {
      return node.getStartOffset() == offset && mapSystemID.equals(node.getOwnerDocument().getSystemID());
    }
  }

  /**
   * @param params The query parameters, may be <code>null</code>.
   * @return The context they hold, <code>null</code> if none.
   */
  public static Context fromQueryParams(Map<String, String> params) {
    if (params == null || params.get("KeyscopeContextOffset") == null || params.get("KeyscopeContextMapURL") == null) {
      return null;
    }
    return new Context(java.net.URLDecoder.decode(params.get("KeyscopeContextMapURL"), java.nio.charset.StandardCharsets.UTF_8),
        Integer.parseInt(params.get("KeyscopeContextOffset")));
  }
}
