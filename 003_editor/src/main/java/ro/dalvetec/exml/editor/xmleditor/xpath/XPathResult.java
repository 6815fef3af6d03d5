package ro.dalvetec.exml.editor.xmleditor.xpath;

import ro.dalvetec.document.DocumentPositionedInfo;

/**
 * A result of an XPath expression: its value as the message, with its place in a document.
 */
public class XPathResult extends DocumentPositionedInfo {

  /**
   * @param value The value.
   * @param systemID The system ID of the document.
   * @param line The line, 1-based.
   * @param column The column, 1-based.
   */
  public XPathResult(String value, String systemID, int line, int column) {
    super(0, value, systemID, line, column);
  }
}
