package ro.dalvetec.exml.view.graphics;

/**
 * A font, independent of the UI toolkit.
 */
public class Font {

  private final String name;
  private final int size;

  /**
   * Constructor.
   *
   * @param name The font name.
   * @param size The size in points.
   */
  public Font(String name, int size) {
    this.name = name;
    this.size = size;
  }

  public String getName() {
    return name;
  }

  public int getSize() {
    return size;
  }
}
