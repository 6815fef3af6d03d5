package com.valtevik.editor.workspace;

import ro.dalvetec.exml.editor.ResourceManagerFactory;

/**
 * The resource manager factory of the plug-in.
 */
public class ResourceManagerFactories {

  /**
   * The factory.
   */
  private static final ResourceManagerFactory FACTORY = new ResourceManagerFactory() {
  };

  /**
   * @return The factory.
   */
  public static ResourceManagerFactory get() {
    return FACTORY;
  }
}
