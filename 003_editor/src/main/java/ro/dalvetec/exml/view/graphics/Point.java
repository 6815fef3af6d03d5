package ro.dalvetec.exml.view.graphics;

/**
 * A point, independent of the UI toolkit.
 */
public class Point {

  public int x;
  public int y;

  /**
   * Constructor.
   *
   * @param x The x coordinate.
   * @param y The y coordinate.
   */
  public Point(int x, int y) {
    this.x = x;
    this.y = y;
  }
}
