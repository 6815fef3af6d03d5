package ro.dalvetec.azcheck.ui.spell;

/**
 * Controls the spell checking of the editors.
 */
public interface SpellControl {
}
