package com.valtevik.editor.workspace;

import ro.dalvetec.exml.editor.finders.DocumentResourceFactory;

/**
 * The document resource factory of the plug-in.
 */
public class DocumentResourceFactories {

  /**
   * The factory.
   */
  private static final DocumentResourceFactory FACTORY = new DocumentResourceFactory() {
  };

  /**
   * @return The factory.
   */
  public static DocumentResourceFactory get() {
    return FACTORY;
  }
}
