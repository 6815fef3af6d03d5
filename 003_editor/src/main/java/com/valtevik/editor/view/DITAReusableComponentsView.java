/*
 * Lists the keys of the current key definition manager in a single-selection table, each labelled
 * by its key name. Selecting a row publishes that key's name as the part property "selectedKey".
 * The context menu is rebuilt for the selected key each time it opens. A keys change listener,
 * registered at creation and removed on dispose, reruns refresh on the UI thread. Refresh asks for
 * the keys at the location of the maps manager editor, or at null when there is none.
 */
package com.valtevik.editor.view;

import com.valtevik.editor.editors.IOxygenBaseEditor;
import com.valtevik.editor.editors.dita.DitaMapsManagerEditor;
import com.valtevik.editor.editors.dita.DitaEditorRegistry;
import com.valtevik.editor.swtutil.ColorUtil;
import com.valtevik.editor.view.dita.card.keys.actions.DitaKeyMenus;

import java.util.LinkedHashMap;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.part.ViewPart;

import ro.dalvetec.ecss.dita.KeyDefinitionManagers;
import ro.dalvetec.ecss.dita.reference.KeyReferenceModel;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;
import ro.dalvetec.ecss.dita.reference.keyref.KeysChangeListener;

/**
 * The view of the reusable components: the keys of the current DITA map, with the keys menu on
 * each. The key selected in it is the part property "selectedKey".
 */
public class DITAReusableComponentsView extends ViewPart {

  /**
   * Lists the keys.
   */
  private TableViewer viewer;

  /**
   * The keys shown, by name.
   */
  private LinkedHashMap<String, KeyInfo> keys = new LinkedHashMap<String, KeyInfo>();

  /**
   * Shows the keys again when the context map changes.
   */
  private final KeysChangeListener keysListener = new KeysChangeListener() {
    @Override
    public void onMapChanged() {
      // Delegates so both notifications take the same UI-thread refresh.
      checkMapChange();
    }

    @Override
    public void checkMapChange() {
      // The refresh touches SWT widgets, so it goes through runInUIThread rather than running in
      // the caller's thread.
      ColorUtil.runInUIThread(DITAReusableComponentsView.this::refresh);
    }
  };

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
    MenuManager menu = new MenuManager();
    // The menu is emptied before each showing, so the listener rebuilds it for the key selected at
    // that moment; with no selection it stays empty.
    menu.setRemoveAllWhenShown(true);
    menu.addMenuListener(m -> {
      Object key = viewer.getStructuredSelection().getFirstElement();
      if (key != null) {
        // The model gets the whole keys map, not just the selected key; the supplier yields null
        // when there is no active page or the active editor is not an IOxygenBaseEditor.
        DitaKeyMenus.populateMenu(menu, new KeyReferenceModel(((KeyInfo) key).getKeyName(), keys), () -> {
          IWorkbenchPage page = ColorUtil.getActivePage();
          IEditorPart editor = page != null ? page.getActiveEditor() : null;
          return editor instanceof IOxygenBaseEditor ? (IOxygenBaseEditor) editor : null;
        });
      }
    });
    viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));
    // Registered only after the viewer exists, since the listener's refresh reads it.
    KeyDefinitionManagers.getCurrent().addKeysChangeListener(keysListener);
    refresh();
  }

  /**
   * Shows the keys of the context map, else of the map open in the maps manager.
   */
  public void refresh() {
    // A refresh queued through runInUIThread can run after the control is gone; this check skips
    // it then.
    if (!viewer.getControl().isDisposed()) {
      DitaMapsManagerEditor editor = DitaEditorRegistry.getDitaMapsManagerEditor();
      // The field is replaced, not updated, so menus built later see the new keys.
      keys = KeyDefinitionManagers.getCurrent().getKeys(editor != null ? editor.getEditorLocation() : null);
      viewer.setInput(keys.values());
    }
  }

  @Override
  public void dispose() {
    // Unregistering keeps the manager from calling refresh on this closed view.
    KeyDefinitionManagers.getCurrent().removeKeysChangeListener(keysListener);
    super.dispose();
  }

  @Override
  public void setFocus() {
    viewer.getControl().setFocus();
  }
}
