package ro.dalvetec.exml.workspace.api.editor;

/**
 * Why a page is read-only.
 */
public class ReadOnlyReason {

  /**
   * The reason, shown to the user.
   */
  private final String message;

  /**
   * Constructor.
   * 
   * @param message The reason, shown to the user.
   */
  public ReadOnlyReason(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
