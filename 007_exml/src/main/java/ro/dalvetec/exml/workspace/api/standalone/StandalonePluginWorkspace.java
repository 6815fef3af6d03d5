package ro.dalvetec.exml.workspace.api.standalone;

/**
 * The workspace as the plugins see it.
 */
public interface StandalonePluginWorkspace {
}
