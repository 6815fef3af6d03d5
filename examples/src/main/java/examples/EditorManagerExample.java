package examples;

import java.awt.GridLayout;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import ro.dalvetec.cmdline.CmdLineInfo;
import ro.dalvetec.cmdline.CmdLineToolsModel;
import ro.dalvetec.exml.editor.Editor;
import ro.dalvetec.exml.editor.EditorHandle;
import ro.dalvetec.exml.editor.EditorManagerListener;
import ro.dalvetec.exml.options.ExternalToolsPane;
import ro.dalvetec.exml.workspace.editormanager.StandaloneEditorManager;
import ro.dalvetec.options.OptionsStorage;

/**
 * Embeds two editors in a frame through a StandaloneEditorManager: prints the selected editor as
 * the focus moves, looks one up by URL, sends an open request to the OpenURLHandler and removes an
 * editor. Then shows the external tools options page, stores two commands and reads them back.
 * Needs a display (run it under xvfb-run).
 */
public class EditorManagerExample {

  /** An editor showing its location in a text area; closing removes it from the manager. */
  static class TextEditor extends Editor {
    final JTextArea text;
    final StandaloneEditorManager manager;

    TextEditor(URL location, StandaloneEditorManager manager) {
      super(location);
      this.manager = manager;
      text = new JTextArea(location.toString());
      add(text);
    }

    @Override
    public boolean close(boolean askForSave) {
      if (!manager.fireEditorAboutToBeRemoved(new EditorHandle(this))) {
        return false;
      }
      manager.removeEditor(this);
      return true;
    }
  }

  public static void main(String[] args) throws Exception {
    StandaloneEditorManager manager = new StandaloneEditorManager();
    manager.addEditorManagerListener(new EditorManagerListener() {
      public void editorOpened(EditorHandle handle) { System.out.println("Opened: " + handle.getURL()); }
      public void editorSelected(EditorHandle handle) { System.out.println("Selected: " + (handle != null ? handle.getURL() : null)); }
      public void editorClosed(EditorHandle handle) { System.out.println("Closed: " + handle.getURL()); }
    });
    manager.setOpenURLHandler(url -> System.out.println("Open request received: " + url));

    TextEditor first = new TextEditor(new URL("file:/tmp/docs/first.xml"), manager);
    TextEditor second = new TextEditor(new URL("file:/tmp/docs/second.xml"), manager);
    JFrame frame = new JFrame("Editors");
    frame.setLayout(new GridLayout(1, 2));
    frame.add(first);
    frame.add(second);
    manager.addProvider(() -> first);
    manager.addProvider(() -> second);
    SwingUtilities.invokeAndWait(() -> { frame.setSize(500, 200); frame.setVisible(true); });
    settle();

    for (TextEditor editor : new TextEditor[] {second, first}) {
      SwingUtilities.invokeAndWait(() -> editor.text.requestFocusInWindow());
      settle();
      System.out.println("Focus in " + editor.getEditorLocation() + ", selected editor: "
          + manager.getSelectedEditor().getEditorLocation());
    }

    URL other = new URL("file:/tmp/docs/../docs/second%2Exml#intro");
    System.out.println("Editor for " + other + ": " + manager.getEditorForURL(other).getURL());
    manager.open(new URL("file:/tmp/docs/third.xml"));

    SwingUtilities.invokeAndWait(() -> first.close(false));
    settle();
    System.out.println("After removing the first editor, selected: " + manager.getSelectedURL(false)
        + ", opened: " + Arrays.toString(manager.getAllOpenedURLs()));
    frame.dispose();

    // The external tools options page.
    OptionsStorage storage = new OptionsStorage();
    ExternalToolsPane pane = new ExternalToolsPane();
    pane.init(storage);
    JFrame optionsFrame = new JFrame(pane.getTitle());
    optionsFrame.add(pane);
    SwingUtilities.invokeAndWait(() -> { optionsFrame.pack(); optionsFrame.setVisible(true); });
    tools(pane).setCommands(Arrays.asList(
        new CmdLineInfo("List", "ls -l ${cfd}", "${cfd}"),
        new CmdLineInfo("Word count", "wc ${cf}", "/tmp")));
    pane.apply();
    ExternalToolsPane reread = new ExternalToolsPane();
    reread.init(storage);
    for (CmdLineInfo info : tools(reread).getCommands()) {
      System.out.println("Stored tool: " + info.getName() + " | " + info.getCmdLine() + " | " + info.getWorkingDir());
    }
    optionsFrame.dispose();
    System.exit(0);
  }

  /** The commands component of an options page. */
  static CmdLineToolsModel tools(ExternalToolsPane pane) {
    List<java.awt.Component> components = Arrays.asList(pane.getComponents());
    return (CmdLineToolsModel) components.stream().filter(c -> c instanceof CmdLineToolsModel).findFirst().get();
  }

  /** Lets the focus events, the event queue and the background removal settle. */
  static void settle() throws Exception {
    Thread.sleep(300);
    SwingUtilities.invokeAndWait(() -> {});
  }
}
