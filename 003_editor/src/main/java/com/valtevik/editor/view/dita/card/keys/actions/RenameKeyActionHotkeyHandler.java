/*
 * Command handler that renames the key selected in the DITA reusable components view. It scans the
 * views of the active workbench page. For each DITAReusableComponentsView, it reads the view's
 * "selectedKey" part property and runs the action from DitaKeyMenus.createRenameKeyAction. Nothing
 * runs when no key is selected or when that method returns null.
 */
package com.valtevik.editor.view.dita.card.keys.actions;

import com.valtevik.editor.refactoring.RenameKeyAction;
import com.valtevik.editor.view.DITAReusableComponentsView;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

import ro.dalvetec.annotations.obfuscate.SkipLevel;
import ro.dalvetec.annotations.obfuscate.SkipObfuscate;

/**
 * Executes a rename key action based on the selected key
 */
@SkipObfuscate(
    classes = SkipLevel.NOT_SPECIFIED, 
    fields = SkipLevel.NOT_SPECIFIED, 
    methods = SkipLevel.PUBLIC)
public class RenameKeyActionHotkeyHandler  extends AbstractHandler {
  
  /**
   * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
   */
  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException { 
    IWorkbenchWindow activeWorkbenchWindow = HandlerUtil.getActiveWorkbenchWindow(event);
    IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
    if(activePage != null) {
      IViewReference[] viewReferences = activePage.getViewReferences();
      if(viewReferences != null) {
        for (IViewReference iViewReference : viewReferences) {
          // Passing false does not create views that are not yet instantiated, so those give null
          // and fail the instanceof test.
          IViewPart viewPart = iViewReference.getView(false);
          if(viewPart instanceof DITAReusableComponentsView) {
            String selectedKey = iViewReference.getPartProperty("selectedKey");
            if(selectedKey != null) {
              RenameKeyAction renameKeyAction = DitaKeyMenus.createRenameKeyAction(selectedKey);
              // The action is null when the DITA Maps Manager editor is missing, when its location
              // differs from the current map context, or when no rename-key refactoring operation
              // is found.
              if(renameKeyAction != null) {
                renameKeyAction.performAction();
              }
            }
          }
        }
        
      }
    }
    
    return null;
  }
}
