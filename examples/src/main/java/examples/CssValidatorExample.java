/*
 * Registers the extension properties, parses one CSS file against their profile and prints each
 * error with its line and property and each warning with its line. With a second argument it also
 * reads a vocabulary XML file through a CssCustomValidatorFactory subclass and prints its
 * properties, aliases, pseudo-classes, pseudo-elements and at-rules, each group sorted.
 */
package examples;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.w3c.css.css.StyleSheet;
import org.w3c.css.css.StyleSheetOrigin;
import org.w3c.css.css.StyleSheetParser;
import org.w3c.css.parser.CssError;
import org.w3c.css.parser.CssParseException;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.Warning;

import ro.dalvetec.cssvalidator.CssExtensionProperties;
import ro.dalvetec.cssvalidator.properties.generic.CSSCustomProperty;
import ro.dalvetec.cssvalidator.properties.generic.CssCustomValidatorFactory;

/**
 * Validates the CSS file named on the command line with the extension properties registered, and
 * prints the validator's errors and warnings. A second argument names a CSS vocabulary XML file,
 * whose properties, aliases, pseudo-classes, pseudo-elements and at-rules are printed.
 */
public class CssValidatorExample {

  /**
   * A vocabulary as read from its XML file, which names no pseudo-functions and no ignored
   * properties.
   */
  static class VocabularyFactory extends CssCustomValidatorFactory {
    /**
     * Every pseudo-function is reported as absent, whatever the profile or pseudo-class.
     */
    @Override
    public boolean containsPseudoFunction(String profile, String pseudoClass, String pseudoFunction) {
      return false;
    }

    /**
     * No property is ignored.
     */
    @Override
    public boolean propertyIsIgnored(String property) {
      return false;
    }
  }

  public static void main(String[] args) throws Exception {
    // Registration comes before parsing, so the extension properties are known when the file is
    // checked against CssExtensionProperties.PROFILE.
    CssExtensionProperties.register();
    ApplContext ac = new ApplContext("en");
    ac.setCssVersionAndProfile(CssExtensionProperties.PROFILE);
    ac.setWarningLevel(2);
    StyleSheetParser parser = new StyleSheetParser();
    // args[0] is required; the file is read as a file: URL for all media, as an author style
    // sheet.
    parser.parseURL(ac, new File(args[0]).toURI().toURL(), null, null, "all", StyleSheetOrigin.AUTHOR);
    StyleSheet sheet = parser.getStyleSheet();
    for (CssError error : sheet.getErrors().getErrors()) {
      Throwable e = error.getException();
      // Only a CssParseException names the property, so errors of other kinds print 'null' in its
      // place.
      String property = e instanceof CssParseException ? ((CssParseException) e).getProperty() : null;
      System.out.println("error   line " + error.getLine() + ", " + property + ": " + e.getMessage());
    }
    for (Warning warning : sheet.getWarnings().getWarnings()) {
      System.out.println("warning line " + warning.getLine() + ": " + warning.getWarningMessage());
    }
    if (args.length > 1) {
      VocabularyFactory vocabulary = new VocabularyFactory();
      vocabulary.initialize(new File(args[1]).toURI().toURL());
      // Copying into a TreeMap or TreeSet prints each group sorted by name rather than in the
      // factory's order.
      for (CSSCustomProperty property : new TreeMap<>(vocabulary.getProperties()).values()) {
        System.out.println("property       " + property);
      }
      for (Map.Entry<String, String> alias : new TreeMap<>(vocabulary.getAliases()).entrySet()) {
        System.out.println("alias          " + alias.getKey() + " -> " + alias.getValue());
      }
      System.out.println("pseudo-classes " + new TreeSet<>(vocabulary.getPseudoClasses()));
      System.out.println("pseudo-elements " + new TreeSet<>(vocabulary.getPseudoElements()));
      System.out.println("at-rules       " + new TreeSet<>(vocabulary.getAtRules()));
    }
  }
}
