package ro.dalvetec.exml.view.graphics;

/**
 * A rectangle, independent of the UI toolkit.
 */
public class Rectangle {

  public int x;
  public int y;
  public int width;
  public int height;

  /**
   * Constructor.
   *
   * @param x The x coordinate.
   * @param y The y coordinate.
   * @param width The width.
   * @param height The height.
   */
  public Rectangle(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
