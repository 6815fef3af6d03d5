// Stand-in for the visual editing core's styles (the engine cannot be had here).
package ro.dalvetec.ecss.component;
import org.w3c.css.sac.InputSource;

/**
 * A style sheet with its origin.
 */
public class CSSInputSource {
  private final InputSource source;
  private final byte origin;

  /**
   * @param source The style sheet.
   * @param origin Its origin.
   */
  public CSSInputSource(InputSource source, byte origin) {
    this.source = source;
    this.origin = origin;
  }

  /** @return The style sheet. */
  public InputSource getSource() {
    return source;
  }

  /** @return Its origin. */
  public byte getOrigin() {
    return origin;
  }
}
