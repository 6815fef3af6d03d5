package ro.dalvetec.exml.view.graphics;

/**
 * A color, independent of the UI toolkit.
 */
public class Color {

  private final int red;
  private final int green;
  private final int blue;

  /**
   * Constructor.
   *
   * @param red Red, 0 to 255.
   * @param green Green, 0 to 255.
   * @param blue Blue, 0 to 255.
   */
  public Color(int red, int green, int blue) {
    this.red = red;
    this.green = green;
    this.blue = blue;
  }

  public int getRed() {
    return red;
  }

  public int getGreen() {
    return green;
  }

  public int getBlue() {
    return blue;
  }
}
