package com.valtevik.editor;

/**
 * The image utilities that extensions get in Eclipse.
 */
public class EclipseImageUtilAccess {
  private static final EclipseImageUtilAccess INSTANCE = new EclipseImageUtilAccess();

  /** @return The utilities. */
  public static EclipseImageUtilAccess getInstance() {
    return INSTANCE;
  }
}
