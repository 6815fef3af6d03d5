package ro.dalvetec.ecss.conditions.style;

import ro.dalvetec.exml.view.graphics.Color;

/**
 * How the text of a profiling condition value is shown: font style, decorations and colors.
 */
public class ConditionStyle {

  private final boolean bold;
  private final boolean italic;
  private final boolean underline;
  private final boolean doubleUnderline;
  private final boolean overline;
  private final Color foregroundColor;
  private final Color backgroundColor;

  /**
   * Constructor.
   *
   * @param bold Bold text.
   * @param italic Italic text.
   * @param underline Underlined text.
   * @param doubleUnderline Text underlined twice.
   * @param overline Text with a line above.
   * @param foregroundColor Text color, <code>null</code> for none.
   * @param backgroundColor Background color, <code>null</code> for none.
   */
  public ConditionStyle(boolean bold, boolean italic, boolean underline, boolean doubleUnderline,
      boolean overline, Color foregroundColor, Color backgroundColor) {
    this.bold = bold;
    this.italic = italic;
    this.underline = underline;
    this.doubleUnderline = doubleUnderline;
    this.overline = overline;
    this.foregroundColor = foregroundColor;
    this.backgroundColor = backgroundColor;
  }

  public boolean isBold() {
    return bold;
  }

  public boolean isItalic() {
    return italic;
  }

  public boolean isUnderline() {
    return underline;
  }

  public boolean isDoubleUnderline() {
    return doubleUnderline;
  }

  public boolean isOverline() {
    return overline;
  }

  /**
   * @return The text color, <code>null</code> for none.
   */
  public Color getForegroundColor() {
    return foregroundColor;
  }

  /**
   * @return The background color, <code>null</code> for none.
   */
  public Color getBackgroundColor() {
    return backgroundColor;
  }
}
