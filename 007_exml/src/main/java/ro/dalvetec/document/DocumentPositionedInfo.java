package ro.dalvetec.document;

/**
 * A message with its place in a document.
 */
public class DocumentPositionedInfo {
}
