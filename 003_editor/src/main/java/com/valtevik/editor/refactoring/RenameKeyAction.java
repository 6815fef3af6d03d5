package com.valtevik.editor.refactoring;

import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.swtutil.ColorUtil;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;

import ro.dalvetec.exml.WorkspaceAccess;
import ro.dalvetec.exml.xmlrefactory.command.IXMLRefactoryOperation;

/**
 * Asks for a new name of a key and runs the rename key operation.
 */
public class RenameKeyAction extends DitaMapAction {

  /**
   * The rename key operation.
   */
  private final IXMLRefactoryOperation operation;

  /**
   * The key.
   */
  private final String keyName;

  /**
   * The files to change, empty for those of the current map.
   */
  private final List<URL> resources;

  /**
   * Constructor.
   * 
   * @param operation The rename key operation.
   * @param keyName The key.
   * @param resources The files to change, empty for those of the current map.
   */
  public RenameKeyAction(IXMLRefactoryOperation operation, String keyName, List<URL> resources) {
    super(operation.getName(), null);
    this.operation = operation;
    this.keyName = keyName;
    this.resources = resources;
  }

  /**
   * @param actionId The ID of the action.
   */
  public void setActionId(String actionId) {
    setId(actionId);
  }

  /**
   * @return The key.
   */
  public String getKeyName() {
    return keyName;
  }

  @Override
  public void performAction() {
    InputDialog dialog = new InputDialog(ColorUtil.getParentShell(), getText(), messages.getString("New_key_name"),
        keyName, text -> text.trim().isEmpty() || text.trim().contains(" ") || text.trim().equals(keyName)
            ? messages.getString("Invalid_key_name") : null);
    if (dialog.open() == Window.OK) {
      Map<String, String> parameters = new HashMap<String, String>();
      parameters.put("key", keyName);
      parameters.put("newKey", dialog.getValue().trim());
      if (!resources.isEmpty()) {
        parameters.put("resources", resources.stream().map(URL::toExternalForm).collect(Collectors.joining("\n")));
      }
      try {
        operation.perform(parameters);
      } catch (IOException e) {
        WorkspaceAccess.getInstance().showErrorMessage(e.getMessage(), messages.getString("Error"), e);
      }
    }
  }
}
