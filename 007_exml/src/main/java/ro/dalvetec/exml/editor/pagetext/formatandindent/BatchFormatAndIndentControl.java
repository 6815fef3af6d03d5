package ro.dalvetec.exml.editor.pagetext.formatandindent;

/**
 * Formats and indents many files at once.
 */
public interface BatchFormatAndIndentControl {
}
