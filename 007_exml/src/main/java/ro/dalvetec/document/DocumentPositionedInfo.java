package ro.dalvetec.document;

import ro.dalvetec.exml.editor.Anchor;

/**
 * A message with its place in a document.
 */
public class DocumentPositionedInfo {

  /**
   * The severity: 0 info, 1 warning, 2 error.
   */
  private final int severity;

  /**
   * The message.
   */
  private String message;

  /**
   * The system ID of the document.
   */
  private final String systemID;

  /**
   * The line, 1-based.
   */
  private final int line;

  /**
   * The column, 1-based.
   */
  private final int column;

  /**
   * The end line, -1 when there is none.
   */
  private int endLine = -1;

  /**
   * The end column, -1 when there is none.
   */
  private int endColumn = -1;

  /**
   * <code>true</code> to highlight from the column to the end of the line.
   */
  private boolean highlightToColumn;

  /**
   * The anchor of the place, may be <code>null</code>.
   */
  private Anchor anchor;

  /**
   * What the editor that found the problem adds to it, may be <code>null</code>.
   */
  private Object ecAdditionalInfo;

  /**
   * Constructor.
   * 
   * @param severity The severity: 0 info, 1 warning, 2 error.
   * @param message The message.
   * @param systemID The system ID of the document.
   * @param line The line, 1-based.
   * @param column The column, 1-based.
   */
  public DocumentPositionedInfo(int severity, String message, String systemID, int line, int column) {
    this.severity = severity;
    this.message = message;
    this.systemID = systemID;
    this.line = line;
    this.column = column;
  }

  /**
   * A problem of a whole document, with no line.
   *
   * @param severity The severity: 0 info, 1 warning, 2 error.
   * @param message The message.
   * @param systemID The system ID of the document.
   */
  public DocumentPositionedInfo(int severity, String message, String systemID) {
    this(severity, message, systemID, 0, 0);
  }

  /**
   * @param message The message.
   */
  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * @return The severity: 0 info, 1 warning, 2 error.
   */
  public int getSeverity() {
    return severity;
  }

  /**
   * @return The message.
   */
  public String getMessage() {
    return message;
  }

  /**
   * @return The system ID of the document.
   */
  public String getSystemID() {
    return systemID;
  }

  /**
   * @return The line, 1-based.
   */
  public int getLine() {
    return line;
  }

  /**
   * @return The column, 1-based.
   */
  public int getColumn() {
    return column;
  }

  /**
   * @return The end line, -1 when there is none.
   */
  public int getEndLine() {
    return endLine;
  }

  /**
   * @param endLine The end line.
   */
  public void setEndLine(int endLine) {
    this.endLine = endLine;
  }

  /**
   * @return The end column, -1 when there is none.
   */
  public int getEndColumn() {
    return endColumn;
  }

  /**
   * @param endColumn The end column.
   */
  public void setEndColumn(int endColumn) {
    this.endColumn = endColumn;
  }

  /**
   * @return <code>true</code> to highlight from the column to the end of the line.
   */
  public boolean isHighlightToColumn() {
    return highlightToColumn;
  }

  /**
   * @param highlightToColumn <code>true</code> to highlight from the column to the end of the line.
   */
  public void setHighlightToColumn(boolean highlightToColumn) {
    this.highlightToColumn = highlightToColumn;
  }

  /**
   * @return The anchor of the place, may be <code>null</code>.
   */
  public Anchor getAnchor() {
    return anchor;
  }

  /**
   * @param anchor The anchor of the place, may be <code>null</code>.
   */
  public void setAnchor(Anchor anchor) {
    this.anchor = anchor;
  }

  /**
   * @return What the editor that found the problem adds to it, may be <code>null</code>.
   */
  public Object getECAdditionalInfo() {
    return ecAdditionalInfo;
  }

  /**
   * @param ecAdditionalInfo What the editor that found the problem adds to it.
   */
  public void setECAdditionalInfo(Object ecAdditionalInfo) {
    this.ecAdditionalInfo = ecAdditionalInfo;
  }
}
