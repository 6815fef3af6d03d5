package com.valtevik.editor;

/**
 * The general utilities that extensions get in Eclipse.
 */
public class EclipseUtilAccess {
  private static final EclipseUtilAccess INSTANCE = new EclipseUtilAccess();

  /** @return The utilities. */
  public static EclipseUtilAccess getInstance() {
    return INSTANCE;
  }
}
