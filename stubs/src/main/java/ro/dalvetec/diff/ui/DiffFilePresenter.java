// Stand-in for the file comparison's presenter (the comparison tool cannot be had here): nothing
// of it is used here but its type.
package ro.dalvetec.diff.ui;

/**
 * Presents the files of a comparison.
 */
public interface DiffFilePresenter {
}
