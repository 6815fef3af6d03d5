package com.valtevik.editor.masterfiles;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.resources.IFile;

/**
 * The main files of the projects: the files from which the others are validated and searched.
 */
public class MasterFilesManager {

  /**
   * The only instance.
   */
  private static final MasterFilesManager INSTANCE = new MasterFilesManager();

  /**
   * The information of each project, by name.
   */
  private final Map<String, ProjectInfo> projects = new ConcurrentHashMap<String, ProjectInfo>();

  /**
   * @return The manager.
   */
  public static MasterFilesManager getInstance() {
    return INSTANCE;
  }

  /**
   * @param project The name of a project.
   * @return Its main files information.
   */
  public ProjectInfo getProjectInfo(String project) {
    return projects.computeIfAbsent(project, p -> new ProjectInfo());
  }

  /**
   * Adds a file to the main files of its project.
   * 
   * @param file The file.
   */
  public static void addMasterFile(IFile file) {
    getInstance().getProjectInfo(file.getProject().getName()).getMasterFiles().add(file.getLocation().toString());
  }

  /**
   * The main files of a project.
   */
  public static class ProjectInfo {

    /**
     * <code>true</code> when the project uses main files.
     */
    private boolean enabled;
    /**
     * The locations of its main files.
     */
    private final Set<String> masterFiles = new LinkedHashSet<String>();

    public boolean isEnabled() {
      return enabled;
    }

    public void setEnabled(boolean enabled) {
      this.enabled = enabled;
    }

    public Set<String> getMasterFiles() {
      return masterFiles;
    }
  }
}
