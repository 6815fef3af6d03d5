package com.valtevik.editor.swtutil;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Inverts the colors of icons for dark themes.
 */
public class ImageColorsInverter {

  /**
   * @param icon An icon.
   * @return <code>true</code> when the system uses a dark theme.
   */
  public static boolean shouldInvertIcon(ImageDescriptor icon) {
    return icon != null && Display.isSystemDarkTheme();
  }

  /**
   * @param icon An icon.
   * @return The icon with its colors inverted, transparency kept.
   */
  public static ImageDescriptor getInvertedImageDescriptor(final ImageDescriptor icon) {
    return ImageDescriptor.createFromImageDataProvider(zoom -> {
      ImageData data = icon.getImageData(zoom);
      if (data == null) {
        return null;
      }
      PaletteData palette = data.palette;
      if (palette.isDirect) {
        for (int y = 0; y < data.height; y++) {
          for (int x = 0; x < data.width; x++) {
            data.setPixel(x, y, palette.getPixel(invert(palette.getRGB(data.getPixel(x, y)))));
          }
        }
      } else {
        for (int i = 0; i < palette.colors.length; i++) {
          palette.colors[i] = invert(palette.colors[i]);
        }
      }
      return data;
    });
  }

  /**
   * @param rgb A color.
   * @return Its inverse.
   */
  private static RGB invert(RGB rgb) {
    return new RGB(255 - rgb.red, 255 - rgb.green, 255 - rgb.blue);
  }
}
