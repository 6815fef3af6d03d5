package com.valtevik.editor.editors.xml;

import java.net.URL;

/**
 * An XML editor of the plug-in with several pages.
 */
public interface AbstractMultiPageXMLEditor {

  /** @return The location of the document. */
  URL getEditorLocation();

  /** @return <code>true</code> when modified. */
  boolean isModified();

  /** @param askUser <code>true</code> to ask first. */
  void revert(boolean askUser);
}
