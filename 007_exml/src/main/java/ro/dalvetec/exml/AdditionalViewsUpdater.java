package ro.dalvetec.exml;

/**
 * Updates the views that follow the selected editor.
 */
public interface AdditionalViewsUpdater {
}
