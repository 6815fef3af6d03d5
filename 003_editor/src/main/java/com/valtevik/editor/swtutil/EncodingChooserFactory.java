package com.valtevik.editor.swtutil;

import ro.dalvetec.basic.xml.encoding.EncodingChooser;

/**
 * Creates the encoding choosers of the plug-in.
 */
public class EncodingChooserFactory {

  /**
   * @return A new encoding chooser.
   */
  public static EncodingChooser create() {
    return new EncodingChooser();
  }
}
