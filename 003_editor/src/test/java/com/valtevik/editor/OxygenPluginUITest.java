package com.valtevik.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtevik.editor.view.ResultsViewFacade;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JOptionPane;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.dalvetec.basic.execution.StoppedByUserException;
import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.exml.ApplicationAccess;
import ro.dalvetec.exml.ApplicationUI;
import ro.dalvetec.exml.ApplicationWorkspace;
import ro.dalvetec.exml.editor.ProblemTabs;
import ro.dalvetec.exml.options.Options;

/**
 * The application UI of the plug-in, run under a display without the workbench: its dialogs are
 * answered from code as they open.
 */
class OxygenPluginUITest {

  private Display display;
  private Shell shell;
  private OxygenPluginUI ui;
  /** The texts of the labels of the dialogs seen. */
  private final List<String> seen = new ArrayList<String>();

  @TempDir
  File dir;

  @BeforeEach
  void setUp() {
    display = Display.getDefault();
    shell = new Shell(display);
    shell.open();
    ui = new OxygenPluginUI();
    ApplicationUI.install(ui);
  }

  @AfterEach
  void tearDown() {
    ApplicationWorkspace.install(new ApplicationWorkspace());
    for (Shell s : display.getShells()) {
      s.dispose();
    }
  }

  /** Runs an action on the next dialog that opens, after noting the texts of its labels. */
  private void onDialog(Consumer<Shell> action) {
    List<Shell> before = Arrays.asList(display.getShells());
    display.timerExec(50, new Runnable() {
      @Override
      public void run() {
        for (Shell s : display.getShells()) {
          if (!before.contains(s) && s.isVisible()) {
            collect(s, Label.class).forEach(l -> seen.add(l.getText()));
            action.accept(s);
            return;
          }
        }
        display.timerExec(50, this);
      }
    });
  }

  private static <T extends Control> List<T> collect(Control c, Class<T> type) {
    List<T> found = new ArrayList<T>();
    if (type.isInstance(c)) {
      found.add(type.cast(c));
    }
    if (c instanceof Composite) {
      for (Control child : ((Composite) c).getChildren()) {
        found.addAll(collect(child, type));
      }
    }
    return found;
  }

  private static Button button(Shell s, String label) {
    return collect(s, Button.class).stream().filter(b -> b.getText().replace("&", "").equals(label)).findFirst()
        .orElseThrow(() -> new AssertionError("No button " + label));
  }

  private static void press(Shell s, String label) {
    Button b = button(s, label);
    if ((b.getStyle() & SWT.CHECK) != 0) {
      b.setSelection(!b.getSelection());
    }
    b.notifyListeners(SWT.Selection, new Event());
  }

  private void pump() {
    while (display.readAndDispatch()) {
      // Runs what was posted to the UI thread.
    }
  }

  private static DocumentPositionedInfo dpi(String systemId, String message) {
    return new DocumentPositionedInfo(2, message, systemId, 3, 4);
  }

  @Test
  void errorWithDetailsShowsTheStackTraceAndClosesFromCode() {
    List<String> details = new ArrayList<String>();
    onDialog(error -> {
      onDialog(detailsDialog -> {
        collect(detailsDialog, Text.class).forEach(t -> details.add(t.getText()));
        detailsDialog.close();
      });
      press(error, "More details...");
      press(error, "Close");
    });
    ui.showErrorMessage("Cannot read", "Problem", new IllegalStateException("broken state"));
    assertTrue(seen.contains("Cannot read"), seen.toString());
    assertTrue(details.get(0).contains("java.lang.IllegalStateException: broken state"), details.toString());
    assertTrue(details.get(0).contains("OxygenPluginUITest"), "the stack trace");
  }

  @Test
  void warningWithDoNotShowAgainTickedTurnsItsOptionOff() {
    Options.getInstance().setBooleanProperty("warn.big.files", true);
    boolean[] warningIcon = new boolean[1];
    onDialog(s -> {
      warningIcon[0] = collect(s, Label.class).stream().anyMatch(l -> l.getImage() == display.getSystemImage(SWT.ICON_WARNING));
      press(s, "Do not show this dialog again");
      press(s, "OK");
    });
    ui.showWarningMessage("The file is big", "warn.big.files");
    assertTrue(seen.contains("The file is big"));
    assertTrue(warningIcon[0], "shown as a warning");
    assertFalse(Options.getInstance().getBooleanProperty("warn.big.files"));
  }

  @Test
  void confirmationGivesTheAnswerPressed() {
    onDialog(s -> press(s, "Yes"));
    assertEquals(JOptionPane.YES_OPTION, ui.showConfirmDialog("Delete", "Delete the file?"));
    onDialog(s -> press(s, "No"));
    assertEquals(JOptionPane.NO_OPTION, ui.showConfirmDialog("Delete", "Delete the file?"));
  }

  @Test
  void chooserGivesTheURLOfThePathTypedAgainstItsBase() throws Exception {
    URL base = dir.toURI().toURL();
    onDialog(s -> {
      collect(s, Text.class).get(0).setText("sub/doc.xml");
      press(s, "OK");
    });
    assertEquals(new URL(base, "sub/doc.xml"), ui.chooseURL("Open", new String[] {"xml"}, "XML files", null, base));
    onDialog(s -> press(s, "Cancel"));
    assertNull(ui.chooseURL("Open", new String[] {"xml"}, "XML files", null, base));
  }

  @Test
  void problemOutsideTheWorkspaceGoesToTheResultsView() {
    DocumentPositionedInfo problem = dpi("http://example.com/a.xml", "Missing element");
    ui.addProblemResult("Find references", problem, null, true, true);
    assertEquals(List.of(problem), ResultsViewFacade.getInstance().getResults("Find references"));
  }

  @Test
  void validationProblemOfAWorkspaceFileTakesTheMarkerPath() throws IOException {
    File existing = new File(dir, "doc.xml");
    existing.createNewFile();
    ui.addProblemResult("Errors", dpi(existing.toURI().toString(), "On a file"), null, true, false);
    assertNull(ResultsViewFacade.getInstance().getResults("Errors"), "not in the results view");
    DocumentPositionedInfo missing = dpi(new File(dir, "gone.xml").toURI().toString(), "On no file");
    ui.addProblemResult("Errors", missing, null, true, false);
    assertEquals(List.of(missing), ResultsViewFacade.getInstance().getResults("Errors"));
  }

  @Test
  void resultListReplacesItsTab() {
    DocumentPositionedInfo a = dpi("http://h/a.xml", "a");
    DocumentPositionedInfo b = dpi("http://h/b.xml", "b");
    ui.updateSearchReferencesResults("References of k", List.of(a, b), true);
    ui.updateSearchReferencesResults("References of k", List.of(b), true);
    pump();
    assertEquals(List.of(b), ResultsViewFacade.getInstance().getResults("References of k"));
  }

  @Test
  void problemAddedAfterItsTabIsClearedStaysListed() {
    DocumentPositionedInfo p = dpi("http://h/notes.txt", "Content is not allowed in prolog.");
    ApplicationAccess.getInstance().updateProblemResults("Author", null, ProblemTabs.AUTHOR);
    ApplicationAccess.getInstance().addProblemResult("Author", p, ProblemTabs.AUTHOR, true, false);
    pump();
    assertEquals(List.of(p), ResultsViewFacade.getInstance().getResults("Author"));
  }

  @Test
  void editorThatCannotBeOpenedIsReported() throws Exception {
    onDialog(s -> press(s, "OK"));
    ui.openInEditor(new File(dir, "doc.xml").toURI().toURL());
    long end = System.currentTimeMillis() + 10000;
    while (seen.isEmpty() && System.currentTimeMillis() < end) {
      if (!display.readAndDispatch()) {
        display.sleep();
      }
    }
    assertTrue(seen.stream().anyMatch(t -> t.startsWith("Cannot create the editor: There is no workbench window")),
        seen.toString());
  }

  @Test
  void stoppedWorkIsNotReported() {
    ui.showErrorMessage(new RuntimeException(new StoppedByUserException()));
    ui.showErrorMessage(new InterruptedException());
    assertEquals(1, display.getShells().length, "no dialog");
    onDialog(s -> press(s, "OK"));
    ui.showErrorMessage(new IOException("Disk full"));
    assertTrue(seen.contains("Disk full"), seen.toString());
  }

  @Test
  void passwordsAreFilteredFromMessages() {
    onDialog(s -> press(s, "OK"));
    ui.showErrorMessage("Cannot open http://joe:secret@example.com/doc.xml", "Error");
    assertTrue(seen.contains("Cannot open http://joe@example.com/doc.xml"), seen.toString());
  }

  @Test
  void buttonsNeedAValueEach() {
    assertThrows(IllegalArgumentException.class,
        () -> ui.showComplexQuestionDialog("Q", "Which?", new String[] {"A", "B"}, new int[] {1}, null, 0));
    assertThrows(IllegalArgumentException.class,
        () -> ui.showComplexErrorDialog("E", "Which?", new String[] {"A"}, new int[] {1, 2}, null, 0, null, null));
    assertEquals(1, display.getShells().length, "no dialog");
  }
}
