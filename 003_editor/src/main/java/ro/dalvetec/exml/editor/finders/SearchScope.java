package ro.dalvetec.exml.editor.finders;

import java.io.File;
import java.util.Arrays;

/**
 * The folders searched for resources.
 */
public class SearchScope {

  /**
   * The folders.
   */
  private final File[] folders;
  /**
   * What the scope is, shown to the user.
   */
  private final String description;

  /**
   * Constructor.
   * 
   * @param description What the scope is, shown to the user.
   * @param folders The folders.
   */
  public SearchScope(String description, File... folders) {
    this.description = description;
    this.folders = folders;
  }

  /**
   * @return The folders.
   */
  public File[] getFolders() {
    return folders;
  }

  /**
   * @return What the scope is, shown to the user.
   */
  public String getDescription() {
    return description;
  }

  @Override
  public String toString() {
    return description + " " + Arrays.toString(folders);
  }
}
