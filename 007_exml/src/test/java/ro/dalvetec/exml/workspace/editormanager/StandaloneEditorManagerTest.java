/*
 * Drives a StandaloneEditorManager fed by two provider editors, a.xml and b.xml, through
 * focus-driven selection, URL look-ups, open requests, removal, vetoes and listener events,
 * checking the short strings a recording listener writes. Tests that need focus put both editors
 * in one frame built on the event thread; event-queue work is waited for with flush, and
 * conditions that follow focus changes are polled with await.
 */
package ro.dalvetec.exml.workspace.editormanager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GridLayout;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.exml.editor.Editor;
import ro.dalvetec.exml.editor.EditorHandle;
import ro.dalvetec.exml.editor.EditorManagerListener;
import ro.dalvetec.exml.editor.EditorPanel;

/**
 * Selection, look-ups, removal and events of the standalone editor manager (needs a display).
 */
class StandaloneEditorManagerTest {

  /** An editor with a text field to focus. */
  static class TestEditor extends Editor {
    final JTextField text = new JTextField(10);
    TestEditor(String url) throws Exception {
      super(new URL(url));
      add(text);
    }
    public boolean close(boolean askForSave) {
      return true;
    }
  }

  /** Records the events as "event file". */
  class Recorder implements EditorManagerListener {
    /**
     * Each event is recorded with the file name only, and the page change with no URL at all.
     */
    public void editorOpened(EditorHandle h) { record("opened", h.getURL()); }
    public void editorClosed(EditorHandle h) { record("closed", h.getURL()); }
    public void editorSelected(EditorHandle h) { record("selected", h != null ? h.getURL() : null); }
    public void editorPageChanged(EditorPanel p) { events.add("page"); }
    public void editorSaved(URL u) { record("saved", u); }
    public void editorAboutToBeSaved(URL u) { record("aboutToBeSaved", u); }
    public void editorSaveFailed(URL u) { record("saveFailed", u); }
    public void editorReloaded(URL u) { record("reloaded", u); }
    public void editorRelocated(EditorHandle h, URL u) { record("relocated", u); }
  }

  /**
   * Synchronized because the listeners run on the event thread while the test thread reads the
   * list.
   */
  final List<String> events = Collections.synchronizedList(new ArrayList<String>());
  final StandaloneEditorManager manager = new StandaloneEditorManager();
  TestEditor a;
  TestEditor b;
  JFrame frame;

  /**
   * Keeps what follows the last '/' of the path, e.g. file:/docs/a.xml gives 'a.xml'; a null URL
   * becomes 'null' through string concatenation, as in 'selected null'.
   */
  void record(String event, URL url) {
    events.add(event + " " + (url != null ? url.getPath().substring(url.getPath().lastIndexOf('/') + 1) : null));
  }

  @BeforeEach
  void setUp() throws Exception {
    a = new TestEditor("file:/docs/a.xml");
    b = new TestEditor("file:/docs/b.xml");
    // The recorder is added before the providers so the 'opened' events of both reach it; flush
    // then waits for the event thread, so orderOfListenerEvents finds them first.
    manager.addEditorManagerListener(new Recorder());
    manager.addProvider(() -> a);
    manager.addProvider(() -> b);
    flush();
  }

  @AfterEach
  void tearDown() throws Exception {
    if (frame != null) {
      SwingUtilities.invokeAndWait(frame::dispose);
    }
  }

  /**
   * An empty task run through invokeAndWait returns only once every task queued before it on the
   * event thread has run.
   */
  static void flush() throws Exception {
    SwingUtilities.invokeAndWait(() -> {});
  }

  /**
   * Polls up to 100 times, 50 ms apart (about five seconds), then drains the event queue and
   * asserts, so a condition still false fails the test instead of hanging.
   */
  static void await(BooleanSupplier condition) throws Exception {
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
    }
    flush();
    assertTrue(condition.getAsBoolean());
  }

  void focus(TestEditor editor) throws Exception {
    // Built once, with a and b side by side, on the event thread.
    if (frame == null) {
      frame = new JFrame();
      SwingUtilities.invokeAndWait(() -> {
        frame.setLayout(new GridLayout(1, 2));
        frame.add(a);
        frame.add(b);
        frame.pack();
        frame.setVisible(true);
      });
    }
    SwingUtilities.invokeAndWait(() -> editor.text.requestFocusInWindow());
    // Waits for both the focus and the selection, since the selection follows the focus only after
    // the focus events are handled.
    await(() -> manager.getSelectedEditor() == editor && editor.text.isFocusOwner());
  }

  @Test
  void selectionFollowsFocusAndOpenGoesToTheHandler() throws Exception {
    focus(b);
    focus(a);
    assertEquals("selected a.xml", events.get(events.size() - 1));
    assertSame(a, manager.getSelectedEditor());

    List<URL> opened = new ArrayList<URL>();
    manager.setOpenURLHandler(opened::add);
    URL c = new URL("file:/docs/c.xml");
    // With a handler set, open hands the URL to it and returns no editor.
    assertNull(manager.open(c, true, "text/xml"));
    assertEquals(List.of(c), opened);
  }

  @Test
  void lookUpByLocationKey() throws Exception {
    // The dot segments, the percent-encoded '.' and the fragment must not keep the URL from
    // finding b.
    assertSame(b, manager.getEditorForURL(new URL("file:/docs/x/../b%2Exml#top")).getEditor(false));
    assertNull(manager.getEditorForURL(new URL("file:/docs/c.xml")));
    assertNull(manager.getEditorForURL(null));
    assertNull(manager.getEditor("not a URL"));
    // The location key ignores the case of scheme and host, the default port 80 and a './'
    // segment.
    assertEquals(URLUtil.getEditorLocationKey(new URL("http://example.com/p?q"), false),
        URLUtil.getEditorLocationKey(new URL("HTTP://Example.com:80/./p?q"), false));
  }

  @Test
  void selectionFallsBackToTheLastProvider() throws Exception {
    // Nothing has focus yet, so the selection is the editor of the last provider added.
    assertSame(b, manager.getSelectedEditor());
    assertEquals(b.getEditorLocation(), manager.getSelectedURL(false));
    StandaloneEditorManager empty = new StandaloneEditorManager();
    assertNull(empty.getSelectedEditor());
    // With no providers there is no selected editor and the current one is not available.
    assertFalse(empty.getCurrentEditor().isAvailable());
  }

  @Test
  void reselectionAfterRemoveEditor() throws Exception {
    List<Boolean> closedOnEventThread = Collections.synchronizedList(new ArrayList<Boolean>());
    manager.addEditorManagerListener(new EditorManagerListener() {
      public void editorClosed(EditorHandle handle) {
        closedOnEventThread.add(SwingUtilities.isEventDispatchThread());
      }
    });
    focus(a);
    // Only events after this point are checked, so the selections made while focusing a are left
    // out.
    int before = events.size();
    SwingUtilities.invokeAndWait(() -> manager.removeEditor(a));
    await(() -> events.contains("closed a.xml") && manager.getSelectedEditor() == b);
    // The focus moving to b and the removal both select b: one event for the one change.
    assertEquals(List.of("selected b.xml"), events.subList(before, events.size()).stream()
        .filter(e -> e.startsWith("selected")).toList());
    // A removed editor is also taken out of its Swing parent.
    assertNull(a.getParent());

    SwingUtilities.invokeAndWait(() -> manager.removeEditor(b));
    await(() -> events.contains("closed b.xml") && events.contains("selected null"));
    assertNull(manager.getSelectedEditor());
    assertArrayEquals(new URL[0], manager.getAllOpenedURLs());
    // The stack is changed on the event thread, like the adds and the selections.
    assertEquals(List.of(true, true), closedOnEventThread);
  }

  @Test
  void vetoBeforeRemoval() throws Exception {
    // With only the recorder registered, nothing vetoes the removal.
    assertTrue(manager.fireEditorAboutToBeRemoved(new EditorHandle(a)));
    List<EditorHandle> asked = new ArrayList<EditorHandle>();
    manager.addEditorManagerListener(new EditorManagerListener() {
      public boolean editorAboutToBeRemoved(EditorHandle handle) {
        return !handle.equals(new EditorHandle(a));
      }
    });
    manager.addEditorManagerListener(new EditorManagerListener() {
      public boolean editorAboutToBeRemoved(EditorHandle handle) {
        return asked.add(handle);
      }
    });
    assertFalse(manager.fireEditorAboutToBeRemoved(new EditorHandle(a)));
    // The second listener was never asked: the listeners are asked in the order added and the
    // asking stops at the first veto.
    assertTrue(asked.isEmpty());
    assertTrue(manager.fireEditorAboutToBeRemoved(new EditorHandle(b)));
    assertEquals(List.of(new EditorHandle(b)), asked);
  }

  @Test
  void orderOfListenerEvents() throws Exception {
    URL moved = new URL("file:/docs/moved.xml");
    SwingUtilities.invokeAndWait(() -> {
      manager.editorPageChanged(new EditorPanel() {});
      manager.editorSaved(a.getEditorLocation());
      manager.editorAboutToBeSaved(a.getEditorLocation());
      manager.editorSaveFailed(a.getEditorLocation());
      manager.editorReloaded(b);
      manager.fireEditorRelocated(new EditorHandle(b), moved);
    });
    flush();
    // On the event thread the reload runs at once, and the page change waits for the next event.
    assertEquals(List.of("opened a.xml", "opened b.xml", "saved a.xml", "aboutToBeSaved a.xml", "saveFailed a.xml",
        "reloaded b.xml", "relocated moved.xml", "page"), events);
  }
}
