package com.valtevik.editor.swtutil;

import ro.dalvetec.ecss.component.EventFilter;

/**
 * Hands the events of the kinds asked for to a listener on the SWT thread, and drops the others.
 */
public class SwtEventFilter implements EventFilter {

  /**
   * The kinds of event let through.
   */
  private final int mask;

  /**
   * Constructor.
   * 
   * @param mask The kinds of event let through (AuthorListenerAdapter constants).
   */
  public SwtEventFilter(int mask) {
    this.mask = mask;
  }

  /**
   * @see ro.dalvetec.ecss.component.EventFilter#dispatch(int, java.lang.Runnable)
   */
  @Override
  public void dispatch(int eventType, Runnable delivery) {
    if ((mask & eventType) != 0) {
      ColorUtil.syncExec(delivery);
    }
  }
}
