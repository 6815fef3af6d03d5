/*
 * Checks that EditorOpener.select turns a location with column 0 into a selection of its whole
 * line. The editor and its document provider are dynamic proxies.
 */
package com.valtevik.editor.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.lang.reflect.Proxy;

import org.eclipse.jface.text.Document;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

import ro.dalvetec.document.DocumentPositionedInfo;

/**
 * Locations selected in the text editor that the opener opened.
 */
class EditorOpenerTest {

  @Test
  void problemAtColumnZeroStartsAtItsLine() throws Exception {
    String text = "<root>\n  <a>one</a>\n  <b>two</b>\n</root>\n";
    IDocumentProvider provider = (IDocumentProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {IDocumentProvider.class}, (p, m, a) -> "getDocument".equals(m.getName()) ? new Document(text) : null);
    Object[] selected = new Object[2];
    // The proxy copies the offset and length passed to selectAndReveal and answers
    // getDocumentProvider; every other call returns null.
    ITextEditor editor = (ITextEditor) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ITextEditor.class},
        (p, m, a) -> {
          if ("selectAndReveal".equals(m.getName())) {
            System.arraycopy(a, 0, selected, 0, 2);
          }
          return "getDocumentProvider".equals(m.getName()) ? provider : null;
        });
    EditorOpener.select(editor, new DocumentPositionedInfo(2, "Unexpected element", "file:/doc.xml", 3, 0));
    // The third line of text starts at offset 20, after the 7 characters of the root tag with its
    // newline and the 13 of the a line. The selection spans its 13 characters, including the
    // newline.
    assertArrayEquals(new Object[] {text.indexOf("  <b>"), "  <b>two</b>\n".length()}, selected);
  }
}
