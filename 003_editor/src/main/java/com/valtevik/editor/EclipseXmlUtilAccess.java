package com.valtevik.editor;

/**
 * The XML utilities that extensions get in Eclipse.
 */
public class EclipseXmlUtilAccess {
  private static final EclipseXmlUtilAccess INSTANCE = new EclipseXmlUtilAccess();

  /** @return The utilities. */
  public static EclipseXmlUtilAccess getInstance() {
    return INSTANCE;
  }
}
