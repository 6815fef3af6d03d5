// Stand-in for the visual editing core's document model (the engine cannot be had here).
package ro.dalvetec.ecss.dom.builder;
/**
 * The text of a document could not be built into a document.
 */
public class DocumentBuildException extends Exception {
  private static final long serialVersionUID = 1L;

  /**
   * @param message The reason.
   * @param cause The cause.
   */
  public DocumentBuildException(String message, Throwable cause) {
    super(message, cause);
  }
}
