/*
 * Checks the value helpers that the extension properties use: the yes/no and true/false identifier
 * tests, function acceptance keyed by property name, and media-feature values checked against a
 * list of allowed keywords. Each test builds values directly from the W3C validator value classes
 * with one shared English context, and no style sheet is parsed. A rejected value shows up either
 * as a false result or as an InvalidParamException, depending on the helper and the case.
 */
package ro.dalvetec.cssvalidator;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.w3c.css.util.ApplContext;
import org.w3c.css.util.InvalidParamException;
import org.w3c.css.values.CssExpression;
import org.w3c.css.values.CssFunction;
import org.w3c.css.values.CssIdent;
import org.w3c.css.values.CssNumber;
import org.w3c.css.values.CssString;
import org.w3c.css.values.CssValue;

import ro.dalvetec.cssvalidator.media.oxygen.MediaFeatureUtil;
import ro.dalvetec.cssvalidator.properties.oxygen.CssIdentUtils;

/**
 * The value rules that the extension properties rest on.
 */
class CssValueRulesTest {

  /**
   * One English context, shared by every helper call that can report an error.
   */
  private final ApplContext ac = new ApplContext("en");

  /**
   * Every function built here has the single identifier argument "page", so function("counter") is
   * counter(page) and function("var") is var(page); only the name differs between cases.
   */
  private static CssFunction function(String name) {
    CssFunction function = new CssFunction();
    CssExpression parameters = new CssExpression();
    parameters.addValue(new CssIdent("page"));
    function.set(name, parameters);
    return function;
  }

  @Test
  void yesNoAndTrueFalseIdentifiers() {
    assertTrue(CssIdentUtils.isYesNoIdentifier(new CssIdent("yes")));
    assertTrue(CssIdentUtils.isYesNoIdentifier(new CssIdent("no")));
    assertFalse(CssIdentUtils.isYesNoIdentifier(new CssIdent("true")));
    // A quoted string with the same text is rejected, so only identifier values count.
    assertFalse(CssIdentUtils.isYesNoIdentifier(new CssString("\"yes\"")));
    assertFalse(CssIdentUtils.isYesNoIdentifier(null));
    assertTrue(CssIdentUtils.isTrueFalseIdentifier(new CssIdent("false")));
    assertFalse(CssIdentUtils.isTrueFalseIdentifier(new CssIdent("no")));
  }

  @Test
  void functionsAreValidatedByPropertyName() throws Exception {
    // A value that is not a function gives false rather than an exception.
    assertFalse(CssFunctionUtils.isFunctionAndValid(new CssIdent("auto"), "bleed", ac));
    assertTrue(CssFunctionUtils.isFunctionAndValid(function("var"), "bleed", ac));
    assertTrue(CssFunctionUtils.isFunctionAndValid(function("counter"), "string-set", ac));
    assertTrue(CssFunctionUtils.isFunctionAndValid(function("image"), "-oxy-video-cover", ac));
    // A function that exists but is not allowed for the property throws instead of returning
    // false: counter(page) passes for string-set but not for bleed.
    assertThrows(InvalidParamException.class,
        () -> CssFunctionUtils.isFunctionAndValid(function("counter"), "bleed", ac));
    assertThrows(InvalidParamException.class,
        () -> CssFunctionUtils.isFunctionAndValid(function("image"), "string-set", ac));
  }

  @Test
  void mediaFeatureValues() throws Exception {
    List<String> possible = List.of("print", "screen");
    CssValue quoted = new CssString("\"print\"");
    // A valid value comes back as the same instance; a quoted string is matched by its content
    // against the allowed list.
    assertSame(quoted, MediaFeatureUtil.getValue(ac, "-oxy-output", quoted, possible));
    CssValue ident = new CssIdent("screen");
    assertSame(ident, MediaFeatureUtil.getValue(ac, "-oxy-output", ident, possible));
    CssValue function = function("var");
    assertSame(function, MediaFeatureUtil.getValue(ac, "-oxy-output", function, possible));
    // Matching is case-sensitive: "Print" is not "print".
    assertThrows(InvalidParamException.class,
        () -> MediaFeatureUtil.getValue(ac, "-oxy-output", new CssIdent("Print"), possible));
    assertThrows(InvalidParamException.class,
        () -> MediaFeatureUtil.getValue(ac, "-oxy-output", new CssNumber(1), possible));
    // var(page) passes as a media value, but counter(page) is rejected.
    assertThrows(InvalidParamException.class,
        () -> MediaFeatureUtil.getValue(ac, "-oxy-output", function("counter"), possible));
  }
}
