// Stand-in for the editor core's API for extensions (the engine cannot be had here).
package ro.dalvetec.exml.workspace.api.node.customizer;

/**
 * How an extension renders a node: its text and tooltip.
 */
public class BasicRenderingInformation {

  private final String renderedText;
  private final String tooltipText;

  /**
   * @param renderedText The text, <code>null</code> for the default.
   * @param tooltipText The tooltip, <code>null</code> for the default.
   */
  public BasicRenderingInformation(String renderedText, String tooltipText) {
    this.renderedText = renderedText;
    this.tooltipText = tooltipText;
  }

  /**
   * @return The text, <code>null</code> for the default.
   */
  public String getRenderedText() {
    return renderedText;
  }

  /**
   * @return The tooltip, <code>null</code> for the default.
   */
  public String getTooltipText() {
    return tooltipText;
  }
}
