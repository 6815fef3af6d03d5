package com.valtevik.editor.view;

import java.io.IOException;
import java.util.ArrayList;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

import ro.dalvetec.ecss.dita.DitaContext;
import ro.dalvetec.ecss.dita.KeyDefinitionsManager;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;

/**
 * The view of the reusable components: the keys of the current DITA map. The key selected in it
 * is the part property "selectedKey".
 */
public class DITAReusableComponentsView extends ViewPart {

  /**
   * Lists the keys.
   */
  private TableViewer viewer;

  @Override
  public void createPartControl(Composite parent) {
    viewer = new TableViewer(parent, SWT.SINGLE | SWT.V_SCROLL);
    viewer.setContentProvider(ArrayContentProvider.getInstance());
    viewer.setLabelProvider(new LabelProvider() {
      @Override
      public String getText(Object element) {
        return ((KeyInfo) element).getKeyName();
      }
    });
    viewer.addSelectionChangedListener(e -> {
      Object key = ((IStructuredSelection) e.getSelection()).getFirstElement();
      setPartProperty("selectedKey", key == null ? null : ((KeyInfo) key).getKeyName());
    });
    refresh();
  }

  /**
   * Shows the keys of the current DITA map.
   */
  public void refresh() {
    Object keys = new ArrayList<KeyInfo>();
    if (DitaContext.getContextLocation() != null) {
      try {
        keys = KeyDefinitionsManager.getInstance().getKeys(DitaContext.getContextLocation()).values();
      } catch (IOException e) {
        // The map cannot be read, no keys.
      }
    }
    viewer.setInput(keys);
  }

  @Override
  public void setFocus() {
    viewer.getControl().setFocus();
  }
}
