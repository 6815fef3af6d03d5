package ro.dalvetec.cssvalidator;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.w3c.css.properties.PropertiesLoader;

import ro.dalvetec.cssvalidator.properties.oxygen.OxygenCss3Style;

/**
 * Registers the extension properties with the W3C CSS validator: the validator reads the class of
 * each property from its profile's properties and the class of the style from
 * {@link PropertiesLoader#config}, so after {@link #register()} a style sheet parsed with the css3
 * profile creates the extension properties and stores them in an {@link OxygenCss3Style}.
 */
public final class CssExtensionProperties {

  /**
   * The validator profile that the extension properties are added to.
   */
  public static final String PROFILE = "css3";

  /**
   * Constructor not enabled
   */
  private CssExtensionProperties() {
    throw new UnsupportedOperationException("Instantiation of this utility class is not allowed!");
  }

  /**
   * Adds the property names and classes of ExtensionProperties.properties to the validator's css3
   * profile and makes {@link OxygenCss3Style} its style. Registering again changes nothing.
   */
  public static synchronized void register() {
    try (InputStream in = CssExtensionProperties.class.getResourceAsStream("ExtensionProperties.properties")) {
      PropertiesLoader.getProfile(PROFILE).load(in);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    PropertiesLoader.config.setProperty(PROFILE, OxygenCss3Style.class.getName());
  }
}
