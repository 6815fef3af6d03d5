package ro.dalvetec.ecss.dita.mapeditor;

/**
 * Resolves the DITA map that gives the context of the edited topics.
 */
public interface DITAMapContextResolver {
}
