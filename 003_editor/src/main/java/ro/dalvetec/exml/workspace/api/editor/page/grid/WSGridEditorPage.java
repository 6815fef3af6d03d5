package ro.dalvetec.exml.workspace.api.editor.page.grid;

import ro.dalvetec.exml.workspace.api.editor.ReadOnlyReason;
import ro.dalvetec.exml.workspace.api.editor.WSEditor;
import ro.dalvetec.exml.workspace.api.editor.page.WSEditorPage;

/**
 * The grid page of an editor, as the API offers it.
 */
public interface WSGridEditorPage extends WSEditorPage {

  void setEditable(boolean editable);

  boolean isEditable();

  WSEditor getParentEditor();

  void requestFocus();

  boolean hasFocus();

  void setReadOnly(String reason);

  void setReadOnly(ReadOnlyReason readOnlyReason);
}
