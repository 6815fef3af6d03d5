package com.valtevik.editor.editors.dita;

/**
 * Told when the modified state of the maps manager changes.
 */
public interface ModifyStateListener {

  /** The modified state changed. */
  void modifyStateChanged();
}
