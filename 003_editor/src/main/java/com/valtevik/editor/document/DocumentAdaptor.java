package com.valtevik.editor.document;

import org.eclipse.jface.text.IDocument;

/**
 * The text of a document open in an editor.
 */
public interface DocumentAdaptor {

  /**
   * @return The text document.
   */
  IDocument getDocument();
}
