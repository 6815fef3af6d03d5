package com.valtevik.editor.editors.author.access;

/**
 * The edit access for extensions.
 */
public class EditAccessImpl {
  private Object utilAccess;

  /**
   * The parts of the edit access that the maps manager has none of.
   */
  public EditAccessImpl(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h, Object i) {
  }

  /** @param utilAccess The utilities used while referred content is unsaved. */
  public void setUtilAccess(Object utilAccess) {
    this.utilAccess = utilAccess;
  }

  /** @return The utilities, <code>null</code> if none. */
  public Object getUtilAccess() {
    return utilAccess;
  }
}
