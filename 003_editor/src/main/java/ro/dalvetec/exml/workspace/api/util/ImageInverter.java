package ro.dalvetec.exml.workspace.api.util;

import java.net.URL;

/**
 * Inverts the colors of images for dark themes.
 */
public interface ImageInverter {

  /**
   * @param image An image of the host's kind.
   * @return <code>true</code> if the image should be shown inverted.
   */
  boolean shouldInvertImage(Object image);

  /**
   * @param url The image location.
   * @return The image, of the host's kind.
   */
  Object loadImage(URL url);

  /**
   * @param image An image of the host's kind.
   * @return The image with its colors inverted.
   */
  Object invertImage(Object image);
}
