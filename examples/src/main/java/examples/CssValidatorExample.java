package examples;

import java.io.File;

import org.w3c.css.css.StyleSheet;
import org.w3c.css.css.StyleSheetOrigin;
import org.w3c.css.css.StyleSheetParser;
import org.w3c.css.parser.CssError;
import org.w3c.css.parser.CssParseException;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.Warning;

import ro.dalvetec.cssvalidator.CssExtensionProperties;

/**
 * Validates the CSS file named on the command line with the extension properties registered, and
 * prints the validator's errors and warnings.
 */
public class CssValidatorExample {
  public static void main(String[] args) throws Exception {
    CssExtensionProperties.register();
    ApplContext ac = new ApplContext("en");
    ac.setCssVersionAndProfile(CssExtensionProperties.PROFILE);
    ac.setWarningLevel(2);
    StyleSheetParser parser = new StyleSheetParser();
    parser.parseURL(ac, new File(args[0]).toURI().toURL(), null, null, "all", StyleSheetOrigin.AUTHOR);
    StyleSheet sheet = parser.getStyleSheet();
    for (CssError error : sheet.getErrors().getErrors()) {
      Throwable e = error.getException();
      String property = e instanceof CssParseException ? ((CssParseException) e).getProperty() : null;
      System.out.println("error   line " + error.getLine() + ", " + property + ": " + e.getMessage());
    }
    for (Warning warning : sheet.getWarnings().getWarnings()) {
      System.out.println("warning line " + warning.getLine() + ": " + warning.getWarningMessage());
    }
  }
}
