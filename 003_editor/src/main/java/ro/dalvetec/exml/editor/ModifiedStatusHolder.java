package ro.dalvetec.exml.editor;

/**
 * Holds a modified status: 1 for modified, 0 for not.
 */
public interface ModifiedStatusHolder {

  /** @param modifiedStatus The status. */
  void setModifiedStatus(int modifiedStatus);

  /** @return The status. */
  int getModifiedStatus();
}
