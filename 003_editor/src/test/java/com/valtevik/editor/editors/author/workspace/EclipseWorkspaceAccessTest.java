package com.valtevik.editor.editors.author.workspace;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The workspace access that extensions get in Eclipse.
 */
class EclipseWorkspaceAccessTest {

  private final List<String> opened = new ArrayList<>();
  private final List<String> results = new ArrayList<>();
  private EclipseWorkspaceAccess access;
  private Display display;
  private Shell shell;

  @BeforeEach
  void setUp() {
    display = Display.getDefault();
    shell = new Shell(display);
    shell.open();
    access = new EclipseWorkspaceAccess((description, location) -> results.add(location),
        url -> opened.add(url.toString()), null);
  }

  @AfterEach
  void tearDown() {
    shell.dispose();
  }

  /**
   * Opens a chooser and presses Esc in it, again every second until it returns.
   */
  private <T> T closedWithEsc(Supplier<T> chooser) {
    boolean[] done = {false};
    Runnable esc = new Runnable() {
      public void run() {
        if (!done[0]) {
          for (int type : new int[] {SWT.KeyDown, SWT.KeyUp}) {
            Event e = new Event();
            e.type = type;
            e.character = SWT.ESC;
            e.keyCode = SWT.ESC;
            display.post(e);
          }
          display.timerExec(1000, this);
        }
      }
    };
    display.timerExec(1000, esc);
    T chosen = chooser.get();
    done[0] = true;
    return chosen;
  }

  @Test
  void choosersClosedGiveNothing(@TempDir Path dir) {
    assertEquals(shell, access.getParentFrame());
    assertNull(closedWithEsc(() -> access.chooseFile(dir.toFile(), "XML files", new String[] {"xml"}, null, true)));
    assertNull(closedWithEsc(() -> access.chooseFiles(null, null, null, null)));
    assertNull(closedWithEsc(() -> access.chooseDirectory(dir.toFile())));
  }

  @Test
  void openRefusedUnderTheLicenceCheck(@TempDir Path dir) throws Exception {
    File file = dir.resolve("topic.dita").toFile();
    assertFalse(access.open(file.toURI().toURL()));
    assertFalse(access.open(file));
    assertTrue(opened.isEmpty());
    assertTrue(results.isEmpty());
  }
}
