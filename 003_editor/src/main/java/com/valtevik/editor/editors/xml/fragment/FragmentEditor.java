package com.valtevik.editor.editors.xml.fragment;

import org.eclipse.swt.widgets.Shell;

import ro.dalvetec.ecss.images.xmlimages.XMLFragmentEditor;

/**
 * Edits an XML fragment in a dialog of the workbench.
 */
public class FragmentEditor implements XMLFragmentEditor {

  /**
   * The shell that the dialog opens over.
   */
  private final Shell parent;

  /**
   * @param parent The shell that the dialog opens over.
   */
  public FragmentEditor(Shell parent) {
    this.parent = parent;
  }

  /**
   * @return The shell that the dialog opens over.
   */
  public Shell getParent() {
    return parent;
  }
}
