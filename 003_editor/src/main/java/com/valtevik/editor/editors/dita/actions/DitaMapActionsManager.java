package com.valtevik.editor.editors.dita.actions;

import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.editors.dita.DitaMapsManagerEditor;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;

import ro.dalvetec.ecss.component.filters.AttributesDisplayFilters;
import ro.dalvetec.ecss.controller.AuthorController;
import ro.dalvetec.ecss.dita.mapeditor.MapEditorContext;
import ro.dalvetec.ecss.extensions.api.node.AttrValue;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;

/**
 * The actions of the maps manager: save, close and rename the navigation title of a node, with
 * the settings action; they follow the state of the map.
 */
public class DitaMapActionsManager {

  /**
   * The action that renames the selected node, which the F2 key runs.
   */
  public abstract static class RenameAction extends DitaMapAction {

    RenameAction() {
      super("Rename", "DITA_Maps_Manager");
    }

    @Override
    public abstract void perform();
  }

  private final AuthorController controller;
  private final DitaMapsManagerEditor editor;
  private final List<DitaMapAction> actions = new ArrayList<DitaMapAction>();
  private final List<DitaMapAction> contextActions = new ArrayList<DitaMapAction>();
  private final DitaMapAction saveAction;
  private final DitaMapAction closeAction;
  private final RenameAction renameAction;

  /**
   * @param controller The controller of the map.
   * @param editor The maps manager editor.
   * @param context The map editor context.
   * @param filters The filters of the attributes shown.
   */
  public DitaMapActionsManager(AuthorController controller, DitaMapsManagerEditor editor, MapEditorContext context,
      AttributesDisplayFilters filters) {
    this.controller = controller;
    this.editor = editor;
    saveAction = new DitaMapAction("Save", "DITA_Maps_Manager") {
      @Override
      protected void perform() {
        editor.save();
      }
    };
    closeAction = new DitaMapAction("Close", "DITA_Maps_Manager") {
      @Override
      protected void perform() {
        if (editor.confirmSaveBeforeOpen(true, true)) {
          editor.closeEditor();
        }
      }
    };
    renameAction = new RenameAction() {
      @Override
      public void perform() {
        AuthorNode[] selected = editor.getMapTree().getSelectedNodes(true);
        if (selected != null && selected.length == 1 && selected[0] instanceof AuthorElement) {
          AuthorElement element = (AuthorElement) selected[0];
          AttrValue old = element.getAttribute("navtitle");
          InputDialog dialog = new InputDialog(editor.getShell(), getText(), getText(), old == null ? "" : old.getValue(), null);
          if (dialog.open() == Window.OK) {
            controller.setAttribute("navtitle", new AttrValue(dialog.getValue()), element);
          }
        }
      }
    };
    actions.add(saveAction);
    actions.add(closeAction);
    actions.add(renameAction);
  }

  /** @return The rename action. */
  public RenameAction getRenameAction() {
    return renameAction;
  }

  /** @param action The settings action, shown on the context toolbar. */
  public void addSettingsAction(DitaMapAction action) {
    contextActions.add(action);
    actions.add(action);
  }

  /** @param manager The extended toolbar. */
  public void fillExtendedToolBar(ToolBarManager manager) {
    manager.add(saveAction);
    manager.add(closeAction);
    manager.update(true);
  }

  /** @param manager The context toolbar. */
  public void fillContextToolBar(ToolBarManager manager) {
    for (DitaMapAction a : contextActions) {
      manager.add(a);
    }
    manager.update(true);
  }

  /** Enables the actions that the state of the map allows. */
  public void updateActions() {
    boolean hasMap = editor.getEditorLocation() != null;
    saveAction.setEnabled(hasMap && editor.isModified());
    closeAction.setEnabled(hasMap);
    renameAction.setEnabled(hasMap && editor.isEditable());
  }

  /** @param contextMap The map that now gives the keys. */
  public void updateForMap(URL contextMap) {
    updateActions();
  }

  /** A map was loaded. */
  public void documentLoaded() {
    updateActions();
  }

  /** @return The actions. */
  public List<DitaMapAction> getActions() {
    return actions;
  }
}
