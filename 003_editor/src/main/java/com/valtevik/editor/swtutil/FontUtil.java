package com.valtevik.editor.swtutil;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.FontData;

/**
 * The fonts of the editor pages.
 */
public class FontUtil {

  /**
   * The only instance.
   */
  private static final FontUtil INSTANCE = new FontUtil();

  /**
   * @return The font helper.
   */
  public static FontUtil getInstance() {
    return INSTANCE;
  }

  /**
   * @return The data of the editors' text font.
   */
  public FontData[] getFontData() {
    return JFaceResources.getTextFont().getFontData();
  }
}
