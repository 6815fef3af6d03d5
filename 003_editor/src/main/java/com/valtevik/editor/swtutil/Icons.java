/*
 * Holds the plug-in's icons as static image descriptors, each built by blank() when the class
 * loads. Every constant is its own descriptor of the same fully transparent 16x16 image, so all
 * icons look alike, and any of them can be shown wherever an icon is expected without drawing
 * anything.
 */
package com.valtevik.editor.swtutil;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;

/**
 * The plug-in's icons. Each is a blank 16x16 image.
 */
public class Icons {

  /**
   * Each constant calls blank() anew, so the constants are distinct objects even though their
   * images are the same; comparing them with == still tells them apart.
   */
  public static final ImageDescriptor BLANK = blank();
  public static final ImageDescriptor DEFAULT = blank();
  public static final ImageDescriptor FOLDER = blank();
  public static final ImageDescriptor FOLDER_OVERLAY = blank();
  public static final ImageDescriptor FILE = blank();
  public static final ImageDescriptor FILE_OVERLAY = blank();
  public static final ImageDescriptor LINK = blank();
  public static final ImageDescriptor REFERENCE = blank();
  public static final ImageDescriptor ROOT = blank();
  public static final ImageDescriptor EXTERNAL = blank();
  public static final ImageDescriptor DEPENDENCIES = blank();
  public static final ImageDescriptor DISABLED = blank();
  public static final ImageDescriptor ERROR = blank();
  public static final ImageDescriptor WARNING = blank();
  public static final ImageDescriptor INFO = blank();
  public static final ImageDescriptor SHOW_HIERARCHY = blank();
  public static final ImageDescriptor SHOW_DEPENDENCIES = blank();
  public static final ImageDescriptor OPEN = blank();
  public static final ImageDescriptor STOP = blank();
  public static final ImageDescriptor REFRESH = blank();
  public static final ImageDescriptor EXPAND = blank();
  public static final ImageDescriptor COLLAPSE = blank();
  public static final ImageDescriptor ADD_TO_MAIN_FILES = blank();
  public static final ImageDescriptor CONFIGURE_SCOPE = blank();
  public static final ImageDescriptor SETTINGS = blank();
  public static final ImageDescriptor DITA_MAP = blank();
  public static final ImageDescriptor DITA_MAP_REF = blank();
  public static final ImageDescriptor DITA_TOPIC_REF = blank();
  public static final ImageDescriptor DITA_TOPIC_HEAD = blank();
  public static final ImageDescriptor DITA_KEY_DEF = blank();

  /**
   * @return A blank, transparent 16x16 image.
   */
  private static ImageDescriptor blank() {
    // A 24-bit direct palette with one byte each for red, green and blue; the pixel data starts
    // zeroed, which is black.
    ImageData data = new ImageData(16, 16, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
    // One alpha byte per pixel, 16 * 16 = 256 bytes, all zero, so each pixel is fully transparent
    // whatever its color.
    data.alphaData = new byte[16 * 16];
    return ImageDescriptor.createFromImageData(data);
  }
}
