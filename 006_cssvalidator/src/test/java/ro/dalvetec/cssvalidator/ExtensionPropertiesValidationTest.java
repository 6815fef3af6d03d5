/*
 * Parses one-rule style sheets with the W3C StyleSheetParser under the extension profile, then
 * checks which properties are reported in error, which values are stored on the resulting
 * OxygenCss3Style, and which warnings appear. The two-argument errors helper registers the
 * extension properties, sets up a context, parses the rule and keeps the parsed sheet in a field.
 * The warnings helper and the later assertions read that field, so they describe only the most
 * recent errors call and must come after it.
 */
package ro.dalvetec.cssvalidator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.w3c.css.css.StyleSheet;
import org.w3c.css.css.StyleSheetOrigin;
import org.w3c.css.css.StyleSheetParser;
import org.w3c.css.parser.CssError;
import org.w3c.css.parser.CssParseException;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.Warning;
import org.w3c.css.values.CssAttr;

import ro.dalvetec.cssvalidator.properties.oxygen.OxyCssChangebarOffset;
import ro.dalvetec.cssvalidator.properties.oxygen.OxygenCss3Style;

/**
 * Style sheets with the extension properties, validated by the W3C validator.
 */
class ExtensionPropertiesValidationTest {

  /**
   * Set by each errors call and read afterwards, so it always holds the last sheet parsed.
   */
  private StyleSheet sheet;

  /** Validates the rule "p { declarations }" and returns the names of the properties in error. */
  private List<String> errors(String declarations) throws Exception {
    // Wraps the declarations in a rule for the "p" selector.
    return errors("p", declarations);
  }

  /** Validates the rule "selector { declarations }" and returns the names of the properties in error. */
  private List<String> errors(String selector, String declarations) throws Exception {
    // Registration runs before every parse so the parser knows the extension properties.
    CssExtensionProperties.register();
    ApplContext ac = new ApplContext("en");
    ac.setCssVersionAndProfile(CssExtensionProperties.PROFILE);
    ac.setWarningLevel(2);
    StyleSheetParser parser = new StyleSheetParser();
    parser.parseStyleElement(ac, selector + " {\n" + declarations + "\n}", new URL("file:/test.css"), 0);
    sheet = parser.getStyleSheet();
    List<String> names = new ArrayList<>();
    // Each error's exception is cast to CssParseException to read the property name; the tests
    // expect the names in the order of the declarations.
    for (CssError error : sheet.getErrors().getErrors()) {
      names.add(((CssParseException) error.getException()).getProperty());
    }
    return names;
  }

  private List<String> warnings() {
    List<String> messages = new ArrayList<>();
    for (Warning warning : sheet.getWarnings().getWarnings()) {
      messages.add(warning.getWarningMessage());
    }
    return messages;
  }

  @Test
  void badValuesAreReportedUnderTheirPropertyAndGoodOnesAreStored() throws Exception {
    // Three declarations are rejected (other-box, transparent, maybe); every other declaration is
    // accepted, including the deprecated folded and display: morph.
    List<String> errors = errors("-oxy-crop-box: other-box; -oxy-tags-color: transparent;"
        + " -oxy-simulate-style: maybe; bleed: 3mm 0; -oxy-crop-box: trim-box;"
        + " -oxy-tags-color: red; -oxy-crop-box: media-box; folded: true; display: morph;"
        + " bookmark-state: open; string-set: title counter(page), sub \"x\";");
    assertEquals(List.of("-oxy-crop-box", "-oxy-tags-color", "-oxy-simulate-style"), errors);

    OxygenCss3Style style = assertInstanceOf(OxygenCss3Style.class,
        sheet.getRules().values().iterator().next().getStyle());
    // The last accepted value is the one stored: media-box replaces the earlier trim-box.
    assertEquals("-oxy-crop-box: media-box", style.cssCropBox.toString());
    assertNotNull(style.cssBleed);
    assertNotNull(style.cssTagsFgColor);
    assertNotNull(style.cssFolded);

    // -oxy-tags-color gets no redefinition warning, because its first value, transparent, was
    // rejected before red was accepted.
    List<String> warnings = warnings();
    // Only the second accepted -oxy-crop-box redefines one.
    assertEquals(List.of("Redefinition of \u201C-oxy-crop-box\u201D"),
        warnings.stream().filter(w -> w.startsWith("Redefinition")).toList());
    assertTrue(warnings.contains("The property \u201Cfolded\u201D is deprecated, use \u201C-oxy-folded\u201D instead"),
        warnings::toString);
    assertTrue(warnings.contains(
        "The value \u201Cmorph\u201D of \u201Cdisplay\u201D is deprecated, use \u201C-oxy-morph\u201D instead"),
        warnings::toString);
  }

  @Test
  void placeholderContentWarnsUnderItsOwnName() throws Exception {
    // The deprecated name is accepted without error and gives only the deprecation warning.
    assertEquals(List.of(), errors("placeholder-content: \"Type here\";"));
    assertEquals(List.of("The property \u201Cplaceholder-content\u201D is deprecated,"
        + " use \u201C-oxy-placeholder-content\u201D instead"), warnings());
  }

  @Test
  void displayTakesTheExtensionAndTheStandardValues() throws Exception {
    assertEquals(List.of(), errors("display: -oxy-morph; display: -oxy-changebar-start;"
        + " display: -oxy-changebar-end; display: block; display: inline flow-root;"));
    // An unknown keyword gives an error, and so does -oxy-morph combined with another keyword.
    assertEquals(List.of("display", "display"), errors("display: nonsense; display: -oxy-morph block;"));
  }

  @Test
  void numbersMustBePositive() throws Exception {
    // Only the number of errors for each property is compared, two for -oxy-scale and two for
    // bleed, not which declarations caused them.
    assertEquals(List.of("-oxy-scale", "-oxy-scale", "bleed", "bleed"),
        errors("-oxy-scale: 0; -oxy-scale: -1; -oxy-scale: 1.5 2; bleed: 3; bleed: -2mm; bleed: 0 2mm;"));
  }

  @Test
  void singleValuePropertiesRejectSeveralValues() throws Exception {
    // Each of the three declarations gives several values to a property that takes fewer, and each
    // is reported once.
    assertEquals(List.of("-oxy-crop-box", "editable", "-oxy-scale"),
        errors("-oxy-crop-box: trim-box bleed-box; editable: true false; -oxy-scale: 1 2 3;"));
  }

  @Test
  void functionsAreCheckedForTheirProperty() throws Exception {
    // counter(page) passes for -oxy-pdf-meta-title, the unknown oops(x) fails, and bleed rejects
    // counter(page) but accepts var(--bleed).
    assertEquals(List.of("-oxy-pdf-meta-author", "bleed"), errors("-oxy-pdf-meta-title: counter(page);"
        + " -oxy-pdf-meta-author: oops(x); bleed: counter(page); bleed: var(--bleed);"));
  }

  @Test
  void pageRulesTakeThePageBoxProperties() throws Exception {
    assertEquals(List.of(), errors("@page", "bleed: 3mm; -oxy-crop-box: trim-box;"));
    assertEquals(List.of("bleed"), errors("@page", "size: A4;\nbleed: red;"));
    assertEquals(3, sheet.getErrors().getErrors()[0].getLine());
  }

  @Test
  void acceptedValuesAreStoredAndLookedUpUnderTheirProperty() throws Exception {
    assertEquals(List.of(), errors("-oxy-changebar-offset: 2px; -oxy-changebar-placement: left;"
        + " -oxy-foreground-image: url(a.png), cross-fade(url(b.png), url(c.png)); folded: attr(x);"));
    OxygenCss3Style style = (OxygenCss3Style) sheet.getRules().values().iterator().next().getStyle();
    // A new property instance finds the value that the parse stored, so lookup goes by property
    // rather than by instance.
    assertSame(style.cssChangebarOffset, new OxyCssChangebarOffset().getPropertyInStyle(style, true));
    // The stored value is written back without the space after the comma inside cross-fade.
    assertEquals("-oxy-foreground-image: url(a.png), cross-fade(url(b.png),url(c.png))",
        style.cssForegroundImage.toString());
    // An attr() value is stored as it is, not resolved.
    assertInstanceOf(CssAttr.class, style.cssFolded.get());
  }
}
