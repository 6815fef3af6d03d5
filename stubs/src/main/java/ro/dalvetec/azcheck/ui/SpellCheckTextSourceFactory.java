// Stand-in for the spell checker's text source factory (the engine cannot be had here).
package ro.dalvetec.azcheck.ui;

/**
 * Gives the spell checker the text of a page.
 */
public interface SpellCheckTextSourceFactory {
}
