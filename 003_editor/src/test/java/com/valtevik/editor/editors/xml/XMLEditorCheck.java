/*
 * Runs at workbench startup and opens book.xml from the instance location in the XML editor. It
 * edits the file on the Grid page, saves it, and records each observation under its own key in a
 * Properties object. It then writes a map referring to book.xml, opens the map in the maps manager
 * view, activates the editor, dispatches events for 5 seconds and records the selected tree label.
 * A failure is stored under "error", and whatever was seen is still written. The file is written
 * as check.part and renamed to check.properties only after writing ends.
 */
package com.valtevik.editor.editors.xml;

import com.valtevik.editor.editors.grid.GridComponent;
import com.valtevik.editor.view.DITAMapsManagerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

import ro.dalvetec.exml.model.ModelNode;

/**
 * Run in the workbench by XMLEditorTest: opens book.xml of the workspace folder as the workbench
 * opens it, edits it in the grid, saves, then has the maps manager open a map that refers to it and
 * the editor activated, and writes what it saw to check.properties.
 */
public class XMLEditorCheck implements IStartup {

  @Override
  public void earlyStartup() {
    // earlyStartup is called off the UI thread, so all widget work goes through syncExec on the
    // display.
    Display.getDefault().syncExec(() -> {
      File dir = new File(Platform.getInstanceLocation().getURL().getPath());
      File book = new File(dir, "book.xml");
      Properties seen = new Properties();
      try {
        XMLEditor editor = (XMLEditor) IDE.openEditorOnFileStore(
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), EFS.getStore(book.toURI()));
        editor.changePage("Grid");
        StringBuilder nodes = new StringBuilder();
        // The grid's model tree is flattened into one line of words for comparison.
        list(((GridComponent) editor.grid.getHostComponent()).getController().getEditSession().getDocument()
            .getDocumentNode(), nodes);
        seen.put("grid", nodes.toString().trim());
        // Adding a DOCTYPE from the grid should mark the editor dirty; the text page and the saved
        // file then show the result.
        editor.grid.putDoctype("book", "book.dtd");
        seen.put("dirty", String.valueOf(editor.isDirty()));
        editor.changePage("Text");
        seen.put("text", editor.textEditor.getDocumentProvider().getDocument(editor.getEditorInput()).get());
        editor.doSave(new NullProgressMonitor());
        seen.put("file", Files.readString(book.toPath()));
        seen.put("dirtyAfterSave", String.valueOf(editor.isDirty()));
        File map = new File(dir, "guide.ditamap");
        Files.writeString(map.toPath(), "<map><title>Guide</title><topicref href=\"book.xml\"/></map>");
        IWorkbenchPage page = editor.getSite().getPage();
        DITAMapsManagerView view = (DITAMapsManagerView) page.showView("com.valtevik.editor.view.DITAMapsManagerView");
        view.getEditor().openMap(map.toURI().toURL(), false);
        page.activate(editor);
        Tree tree = view.getEditor().getMapTree().getTreeViewer().getTree();
        // Events are dispatched for 5 seconds, with a 20 ms sleep whenever none is waiting, so
        // work queued by the activation can run before the selection is read.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end;) {
          if (!Display.getDefault().readAndDispatch()) {
            Thread.sleep(20);
          }
        }
        // Records the label only when exactly one item is selected, and an empty string otherwise.
        seen.put("mapSelection", tree.getSelection().length == 1 ? tree.getSelection()[0].getText() : "");
      } catch (Throwable t) {
        seen.put("error", t.toString());
      }
      File written = new File(dir, "check.part");
      try (OutputStream out = new FileOutputStream(written)) {
        seen.store(out, null);
      } catch (Exception e) {
        e.printStackTrace();
      }
      written.renameTo(new File(dir, "check.properties"));
    });
  }

  /** Lists the elements with their attributes and the texts, one a word. */
  private static void list(ModelNode node, StringBuilder out) {
    for (ModelNode child : node.getChildren()) {
      // Elements give their name and text nodes their trimmed value; blank text adds nothing. For
      // <title lang="en">T</title> the output is "title @lang=en T ", depth first.
      String word = child.getName() != null ? child.getName() : child.getValue().trim();
      out.append(word.isEmpty() ? "" : word + " ");
      for (ModelNode attribute : child.getAttributes()) {
        out.append('@').append(attribute.getName()).append('=').append(attribute.getValue()).append(' ');
      }
      list(child, out);
    }
  }
}
