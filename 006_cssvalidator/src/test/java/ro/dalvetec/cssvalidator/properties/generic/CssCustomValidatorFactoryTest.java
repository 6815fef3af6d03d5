/*
 * Loads a small XML vocabulary into a CssCustomValidatorFactory and checks how properties,
 * aliases, pseudo-classes, pseudo-elements and at-rules are read from it. The factory is an
 * anonymous subclass whose pseudo-function and ignored-property checks always answer false. After
 * initialize, the test queries the factory's maps and then checks that XML which cannot be read
 * raises an exception.
 */
package ro.dalvetec.cssvalidator.properties.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

/**
 * A CSS vocabulary read from an XML file.
 */
class CssCustomValidatorFactoryTest {

  /**
   * The vocabulary defines margin-side twice, puts spaces around a value name, includes an empty
   * value name and a blank property name, a pseudo with no type and an at-rule with no name, so
   * each of these edge cases is exercised.
   */
  private static final String VOCABULARY = "<css xmlns='urn:test'>"
      + "<property name='margin-side' values_types='length percentage'><value name=' auto '/><value name=''/></property>"
      + "<property name='margin-side' values_types='number'><value name='none'/></property>"
      + "<property name='side-margin' alias_for='margin-side'/>"
      + "<property name=' '/>"
      + "<pseudos><pseudo name='hover' type='class'/><pseudo name='before' type='element'/><pseudo name='x'/></pseudos>"
      + "<at-rules><at-rule name='page'/><at-rule/></at-rules>"
      + "</css>";

  @Test
  void readsPropertiesAliasesPseudosAndAtRules() throws Exception {
    CssCustomValidatorFactory factory = new CssCustomValidatorFactory() {
      @Override
      public boolean containsPseudoFunction(String profile, String pseudoClass, String pseudoFunction) {
        return false;
      }

      @Override
      public boolean propertyIsIgnored(String property) {
        return false;
      }
    };
    factory.initialize(new InputSource(new StringReader(VOCABULARY)));

    // The blank-named property and the alias side-margin are not listed as properties.
    assertEquals(Set.of("margin-side"), factory.getProperties().keySet());
    CSSCustomProperty property = factory.createProperty(null, null, "margin-side", null);
    // createProperty returns the same instance on every call for a name; the null arguments are
    // not used in these cases.
    assertSame(property, factory.createProperty(null, null, "margin-side", null));
    // The second definition adds its values and types to the first one.
    assertEquals(List.of("auto", "none"), property.get());
    assertEquals("margin-side: [auto, none] [length, percentage, number]", property.toString());

    assertFalse(factory.supportsProperty("side-margin"));
    assertEquals("margin-side", factory.getPropertyForAlias("side-margin"));
    // An alias has no property of its own; callers resolve it with getPropertyForAlias first.
    assertNull(factory.createProperty(null, null, "side-margin", null));

    assertTrue(factory.containsPseudoClass("css3", "hover"));
    assertFalse(factory.containsPseudoClass("css3", "before"));
    assertTrue(factory.containsPseudoElement("css3", "before"));
    // A pseudo with no type counts as neither a class nor an element.
    assertFalse(factory.containsPseudoElement("css3", "x"));
    // The at-rule without a name is left out.
    assertEquals(Set.of("page"), factory.getAtRules());

    // A vocabulary that cannot be read is reported to the caller.
    assertThrows(IllegalArgumentException.class,
        () -> factory.initialize(new InputSource(new StringReader("<css>"))));
  }
}
