package ro.dalvetec.exml.editor.ditamap;

/**
 * Opens DITA maps in the maps manager.
 */
public interface DITAMapOpener {
}
