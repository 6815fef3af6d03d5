package ro.dalvetec.exml.modules.hierarchy.format;

import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.exml.modules.hierarchy.HierarchyNode;
import ro.dalvetec.i18n.TranslatorManager;
import ro.dalvetec.ui.treetable.format.ColumnFormatter;

/**
 * Formats a hierarchy node: its file name and folder; its URL and occurrences in the tool tip.
 */
public class HierarchyNodeFormatter implements ColumnFormatter<HierarchyNode> {

  /**
   * <code>true</code> to show the whole URL in the label.
   */
  private final boolean fullURL;

  /**
   * Constructor.
   * 
   * @param fullURL <code>true</code> to show the whole URL in the label.
   */
  public HierarchyNodeFormatter(boolean fullURL) {
    this.fullURL = fullURL;
  }

  @Override
  public String[] format(HierarchyNode node, int column, boolean forToolTip) {
    String url = URLUtil.filterPasswords(URLUtil.uncorrect(node.getSystemId()));
    String name = URLUtil.extractFileName(url);
    if (forToolTip) {
      return node.getOccurrences().isEmpty() ? new String[] {url}
          : new String[] {url, TranslatorManager.getTranslator().getString("Occurrences") + ": " + node.getOccurrences().size()};
    }
    return fullURL ? new String[] {url}
        : new String[] {name, " - ", url.substring(0, Math.max(0, url.length() - name.length() - 1))};
  }
}
