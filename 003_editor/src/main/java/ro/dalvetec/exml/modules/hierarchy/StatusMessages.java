package ro.dalvetec.exml.modules.hierarchy;

import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.i18n.Translator;
import ro.dalvetec.i18n.TranslatorManager;

/**
 * The status line of the hierarchy view.
 */
public class StatusMessages {

  /**
   * @param url The resource shown.
   * @param scopeDescription The scope searched, <code>null</code> for a hierarchy.
   * @param dependencies <code>true</code> for its dependencies.
   * @param custom <code>true</code> when the scope was configured by the user.
   * @return The status.
   */
  public static String getStatus(String url, String scopeDescription, boolean dependencies, boolean custom) {
    Translator translator = TranslatorManager.getTranslator();
    StringBuilder status = new StringBuilder(translator.getString(dependencies ? "Dependencies of" : "Hierarchy of"));
    status.append(" '").append(URLUtil.extractFileName(URLUtil.uncorrect(url))).append("'");
    if (scopeDescription != null) {
      status.append(" - ").append(translator.getString("Scope")).append(": ").append(scopeDescription);
      if (custom) {
        status.append(" (").append(translator.getString("custom")).append(")");
      }
    }
    return status.toString();
  }
}
