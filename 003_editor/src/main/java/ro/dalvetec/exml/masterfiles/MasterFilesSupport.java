package ro.dalvetec.exml.masterfiles;

/**
 * The support for the main files of a project.
 */
public interface MasterFilesSupport {
}
