package ro.dalvetec.exml.project;

/**
 * Keeps the project and its files.
 */
public interface ProjectManager {
}
