package ro.dalvetec.exml.project;

/**
 * Gives the resources of the workspace.
 */
public interface WorkspaceResourceProvider {
}
