package ro.dalvetec.exml.editor.xmleditor.grid;

import java.util.Map;

import javax.swing.text.BadLocationException;

import ro.dalvetec.basic.io.NonCloseableReader;
import ro.dalvetec.contentcompletion.ContentCompletionManager;
import ro.dalvetec.contentcompletion.xml.Context;
import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.exml.editor.Anchor;
import ro.dalvetec.exml.editor.ElementIterator;
import ro.dalvetec.exml.editor.XmlOperationProcessor;

/**
 * The grid page of an XML editor, as the editor core uses it.
 */
public interface GridEditorPage {

  /** @param info A location to select. */
  void showLocation(DocumentPositionedInfo info);

  /** @param reloadDocumentFirst <code>true</code> to commit pending edits first. @return The XML text. */
  NonCloseableReader createReader(boolean reloadDocumentFirst);

  /** Forgets the edits that could be undone. */
  void discardAllUndoableEdits();

  /** @return The content completion. */
  ContentCompletionManager getCCManager();

  /** @param properties Properties of the document. */
  void putProperties(Map properties);

  /** @param rootName The root element. @param location The system ID of the DTD. */
  void putDoctype(String rootName, String location);

  /** Asks for a schema and associates it. */
  void associateSchema();

  /** Asks for a stylesheet and associates it. */
  void associateStylesheet();

  /** @return The completion context of the selection. */
  Context getContext();

  /** @param anchor The anchor to select. */
  void setCaretPositionAnchor(Anchor anchor);

  /** @return The anchor of the selection. */
  Anchor getCaretPositionAnchor();

  /** @return The XPath of the selection. */
  String getXpathExpresion(boolean forTopLevelDocument, int position) throws BadLocationException;

  /** @return The elements of the document. */
  ElementIterator getElementIterator();

  /** @return The annotation added. */
  Object addAnnotation(DocumentPositionedInfo location, String type, boolean fullSeverity) throws BadLocationException;

  /** @param type The type of the annotations removed. */
  void removeAllAnnotations(String type);

  /** @param annotation The annotation removed. @param type Its type. */
  void removeAnnotation(Object annotation, String type);

  /** @return The processor of XML operations. */
  XmlOperationProcessor getXMLOperationProcessor();

  /** Hides the completion window. */
  void cancelCC();
}
