/*
 * Tests the grid XML page alone in a shell, with an EditorContainer that supplies just the
 * location, the text/xml content type and write access. The installed workspace turns any error
 * message into an AssertionError, so a failed load or action fails the test. tearDown restores a
 * plain workspace and disposes the page and the shell. The tests load text with loadPage and read
 * it back through createReader, checking round trips, undo of a reload, schema and stylesheet
 * association, and the XPath of a shown location.
 */
package com.valtevik.editor.editors.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valtevik.editor.editors.EditorContainer;

import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.exml.ApplicationWorkspace;

/**
 * The grid page in a shell, with an editor that gives only its location.
 */
class GridXmlEditorTest {

  @TempDir
  File dir;
  private Display display;
  private Shell shell;
  private GridXmlEditor page;
  private URL location;

  @BeforeEach
  void setUp() throws Exception {
    display = Display.getDefault();
    shell = new Shell(display);
    ApplicationWorkspace.install(new ApplicationWorkspace() {
      @Override
      public void showErrorMessage(String message, String title) {
        throw new AssertionError(title + ": " + message);
      }
    });
    // doc.xml is never written; the tests supply all content through readers.
    location = new File(dir, "doc.xml").toURI().toURL();
    page = new GridXmlEditor(shell, new EditorContainer() {
      public URL getEditorLocation() { return location; }
      public Map<String, String> getCustomQueryParams() { return null; }
      public void setCustomQueryParams(Map<String, String> params) { }
      public String getContentType() { return "text/xml"; }
      public boolean isReadOnly() { return false; }
      public com.valtevik.editor.editors.OxygenBaseEditor getBaseEditor() { return null; }
    });
  }

  @AfterEach
  void tearDown() {
    ApplicationWorkspace.install(new ApplicationWorkspace());
    page.dispose();
    shell.dispose();
  }

  /**
   * Reads the reader one char at a time until it returns -1.
   */
  private String text() throws IOException {
    Reader reader = page.createReader(false);
    StringBuilder text = new StringBuilder();
    for (int c; (c = reader.read()) != -1;) {
      text.append((char) c);
    }
    return text.toString();
  }

  /** Fills the association dialog with a title when it shows, and presses OK. */
  private void answerDialog(String title, String url) {
    // The runnable re-posts itself until a shell with the title exists, then fills each of its
    // direct Text children with the url and presses its OK button. It is posted before the action
    // that opens the dialog and runs inside that dialog's event loop.
    display.asyncExec(new Runnable() {
      public void run() {
        for (Shell s : display.getShells()) {
          if (title.equals(s.getText())) {
            for (Control c : s.getChildren()) {
              if (c instanceof Text) {
                ((Text) c).setText(url);
              }
            }
            for (Control c : s.getChildren()) {
              if (c instanceof Button && "OK".equals(((Button) c).getText())) {
                c.notifyListeners(SWT.Selection, new Event());
                return;
              }
            }
          }
        }
        display.asyncExec(this);
      }
    });
  }

  @Test
  void loadsDocumentAndGivesBackTheSameText() throws Exception {
    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE book SYSTEM \"book.dtd\">\n<!-- notes -->\n"
        + "<book id=\"b1\">\n  <title lang=\"en\">Tom &amp; Jerry</title>\n  <![CDATA[<raw>]]>\n  <?pi data?>\n  <empty/>\n</book>";
    page.loadPage(location, new StringReader(xml), false, true);
    // The output must match the input to the character, including the DOCTYPE, comment, entity,
    // CDATA, processing instruction and empty element.
    assertEquals(xml, text());
    assertFalse(page.isModified());
  }

  @Test
  void reloadIsOneUndoableEdit() throws Exception {
    page.loadPage(location, new StringReader("<a><b/></a>"), false, true);
    // The second load replaces the text; a single undo then brings back the first text whole.
    page.loadPage(location, new StringReader("<a><c/></a>"), false, false);
    assertEquals("<a><c/></a>", text());
    page.getCommonAction(ITextEditorActionConstants.UNDO).run();
    assertEquals("<a><b/></a>", text());
  }

  @Test
  void schemaAndStylesheetAssociated() throws Exception {
    page.loadPage(location, new StringReader("<?xml version=\"1.0\"?>\n<root/>"), false, true);
    answerDialog("Associate schema", "schema/s.xsd");
    page.associateSchema();
    assertEquals("Associate schema - Successful", page.getStatus().getMessage());
    answerDialog("Associate XSLT/CSS stylesheet", new File(dir, "css/style.css").toURI().toString());
    page.associateStylesheet();
    page.putDoctype("root", "root.dtd");
    // The DOCTYPE goes right after the XML declaration, followed by an xml-model entry for the XSD
    // and the stylesheet entry. The stylesheet's absolute file URL under the temporary folder
    // comes back as the relative href css/style.css.
    assertEquals("<?xml version=\"1.0\"?>\n<!DOCTYPE root SYSTEM \"root.dtd\">\n"
        + "<?xml-model href=\"schema/s.xsd\" type=\"application/xml\" schematypens=\"http://www.w3.org/2001/XMLSchema\"?>\n"
        + "<?xml-stylesheet type=\"text/css\" href=\"css/style.css\"?>\n<root/>", text());
    assertTrue(page.isModified());
  }

  @Test
  void locationShown() throws Exception {
    page.loadPage(location, new StringReader("<book>\n  <title>T</title>\n  <chapter>\n    <para>P</para>\n  </chapter>\n</book>"),
        false, true);
    page.showLocation(new DocumentPositionedInfo(0, "", location.toString(), 4, 7));
    assertEquals("/book[1]/chapter[1]/para[1]", page.getXpathExpresion(true, 0));
    page.showLocation(new DocumentPositionedInfo(0, "", location.toString(), 2, 3));
    assertEquals("/book[1]/title[1]", page.getXpathExpresion(true, 0));
  }
}
