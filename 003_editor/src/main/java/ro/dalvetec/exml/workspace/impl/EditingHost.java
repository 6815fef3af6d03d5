package ro.dalvetec.exml.workspace.impl;

import java.net.URL;

import ro.dalvetec.exml.editor.ResourceSavedListener;
import ro.dalvetec.exml.editor.host.EditorAccessSupport;
import ro.dalvetec.exml.editor.host.WorkspaceAccessSupport;
import ro.dalvetec.exml.editor.host.XmlDocumentModel;

/**
 * Base of the workspace access that a host gives to extensions. Resources are opened through the
 * host's editors, never while the licence is violated.
 */
public abstract class EditingHost {

  /**
   * The host's workspace: results and messages.
   */
  protected final WorkspaceAccessSupport ideAccess;

  /**
   * The host's editors.
   */
  protected final EditorAccessSupport editorAccess;

  /**
   * The document model of the host.
   */
  protected final XmlDocumentModel xmlDocumentModel;

  /**
   * Told when the host saved a resource.
   */
  protected final ResourceSavedListener resourceSavedListener;

  /**
   * Constructor.
   *
   * @param ideAccess The host's workspace.
   * @param editorAccess The host's editors.
   * @param xmlDocumentModel The document model of the host.
   * @param resourceSavedListener Told when the host saved a resource.
   */
  protected EditingHost(WorkspaceAccessSupport ideAccess, EditorAccessSupport editorAccess,
      XmlDocumentModel xmlDocumentModel, ResourceSavedListener resourceSavedListener) {
    this.ideAccess = ideAccess;
    this.editorAccess = editorAccess;
    this.xmlDocumentModel = xmlDocumentModel;
    this.resourceSavedListener = resourceSavedListener;
  }

  /**
   * Opens a resource in an editor of the host.
   *
   * @param url The resource.
   * @return <code>true</code> if it was opened, <code>false</code> if not or if the licence is
   * violated.
   */
  public boolean open(URL url) {
    if (isInViolationOfLicense()) {
      return false;
    }
    return editorAccess.open(url);
  }

  /**
   * @return <code>true</code> if the licence is violated.
   */
  protected abstract boolean isInViolationOfLicense();
}
