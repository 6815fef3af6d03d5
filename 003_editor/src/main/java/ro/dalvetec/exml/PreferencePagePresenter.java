package ro.dalvetec.exml;

/**
 * Presents the application's preference pages.
 */
public interface PreferencePagePresenter {
}
