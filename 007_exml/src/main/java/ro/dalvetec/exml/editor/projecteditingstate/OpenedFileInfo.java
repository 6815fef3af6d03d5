package ro.dalvetec.exml.editor.projecteditingstate;

/**
 * What is needed to reopen an editor.
 */
public interface OpenedFileInfo {
}
