package com.valtevik.editor.editors.author.access;

import com.valtevik.editor.EclipseImageUtilAccess;
import com.valtevik.editor.EclipseUtilAccess;
import com.valtevik.editor.EclipseXmlUtilAccess;

/**
 * The workspace utilities for extensions: general, XML and image ones.
 */
public class WorkspaceUtilAccessImpl {
  private final EclipseUtilAccess util;
  private final EclipseXmlUtilAccess xmlUtil;
  private final EclipseImageUtilAccess imageUtil;

  /**
   * @param util The general utilities.
   * @param xmlUtil The XML utilities.
   * @param imageUtil The image utilities.
   */
  public WorkspaceUtilAccessImpl(EclipseUtilAccess util, EclipseXmlUtilAccess xmlUtil, EclipseImageUtilAccess imageUtil) {
    this.util = util;
    this.xmlUtil = xmlUtil;
    this.imageUtil = imageUtil;
  }

  /** @return The general utilities. */
  public EclipseUtilAccess getUtil() {
    return util;
  }
}
