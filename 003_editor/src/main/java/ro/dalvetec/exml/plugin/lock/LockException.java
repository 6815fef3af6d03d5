package ro.dalvetec.exml.plugin.lock;

import java.net.URL;

/**
 * A document is locked by another user.
 */
public class LockException extends Exception {

  private static final long serialVersionUID = 1L;
  private final URL url;
  private final String owner;

  /**
   * @param url The locked document.
   * @param owner Who holds the lock.
   */
  public LockException(URL url, String owner) {
    super(url + " is locked by " + owner);
    this.url = url;
    this.owner = owner;
  }

  /**
   * @param opening <code>true</code> when the document is being opened.
   * @return The message for the user.
   */
  public String getOpenErrorMessage(boolean opening) {
    return (opening ? "The document is opened read-only: " : "") + url + " is locked by " + owner;
  }
}
