// Stand-in for the editor core's XML refactoring (the engine cannot be had here).
package ro.dalvetec.exml.xmlrefactory.command;

import java.io.IOException;
import java.util.Map;

/**
 * An XML refactoring operation.
 */
public interface IXMLRefactoryOperation {

  /**
   * @return The ID.
   */
  String getId();

  /**
   * @return The name shown.
   */
  String getName();

  /**
   * @param parameters The values of the operation's parameters, by name.
   * @throws IOException When a resource cannot be read or written.
   */
  void perform(Map<String, String> parameters) throws IOException;
}
