package ro.dalvetec.exml.editor.autorecovery;

/**
 * Saves copies of the editors to recover them after a crash.
 */
public interface AutorecoveryManager {
}
