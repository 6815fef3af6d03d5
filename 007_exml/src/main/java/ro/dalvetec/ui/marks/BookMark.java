package ro.dalvetec.ui.marks;

/**
 * A bookmark in an editor.
 */
public interface BookMark {
}
