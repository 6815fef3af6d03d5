/*
 * Drives the hierarchy view in a real SWT shell over stylesheets and schemas written to a
 * temporary folder. Each test writes files and asks the view for a file's hierarchy or its
 * dependents. It then pumps the display until the background run is over, judged by the root's
 * system ID and by the Stop action being disabled. A stub workspace installed in setUp records the
 * locations the view asks to open. tearDown restores the default workspace and clears the scope,
 * since both are global.
 */
package com.valtevik.editor.hierarchy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valtevik.editor.scope.XmlDocumentModel;

import ro.dalvetec.document.DocumentPositionedInfo;
import ro.dalvetec.exml.ApplicationWorkspace;
import ro.dalvetec.exml.editor.finders.SearchScope;
import ro.dalvetec.exml.modules.hierarchy.HierarchyNode;

/**
 * The hierarchy and dependencies view in a shell, over files on disk.
 */
class HierarchyViewTest {

  private static final String XSL = "<xsl:stylesheet xmlns:xsl='http://www.w3.org/1999/XSL/Transform' version='2.0'>\n";
  private static final String XSD = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>\n";

  @TempDir
  Path dir;
  private Display display;
  private Shell shell;
  private HierarchyView view;
  /**
   * The stub workspace fills this with each location the view opens; occurrenceOpenedAtItsLine
   * expects exactly one.
   */
  private final List<DocumentPositionedInfo> opened = new ArrayList<>();

  @BeforeEach
  void setUp() {
    display = Display.getDefault();
    shell = new Shell(display);
    shell.setLayout(new FillLayout());
    view = new HierarchyView(shell);
    shell.setSize(600, 400);
    shell.open();
    ApplicationWorkspace.install(new ApplicationWorkspace() {
      @Override
      public void openAndShowLocation(DocumentPositionedInfo dpi, boolean readyToEdit) {
        opened.add(dpi);
      }
    });
  }

  @AfterEach
  void tearDown() {
    ApplicationWorkspace.install(new ApplicationWorkspace());
    XmlDocumentModel.getInstance().setScope(null, null);
    shell.dispose();
  }

  /**
   * Creates parent folders for names such as lib/c.xsl and returns the file URL, which is the form
   * the view reports as a node's system ID.
   */
  private String write(String name, String text) throws Exception {
    File file = dir.resolve(name).toFile();
    file.getParentFile().mkdirs();
    Files.writeString(file.toPath(), text);
    return file.toURI().toURL().toString();
  }

  /**
   * Pumps SWT events for up to ten seconds. When no event is pending, the 20 ms timer wakes
   * display.sleep, so the condition is checked again even if the background work posts nothing to
   * the UI thread.
   */
  private void waitFor(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      if (!display.readAndDispatch()) {
        display.timerExec(20, () -> { });
        display.sleep();
      }
    }
    assertTrue(condition.getAsBoolean(), "timed out");
  }

  private HierarchyNode root() {
    return view.getViewer().getTree().getItemCount() == 0 ? null
        : (HierarchyNode) view.getViewer().getTree().getItem(0).getData();
  }

  private HierarchyNode show(String url, boolean dependencies) {
    view.showFor(url, dependencies, null);
    // Waiting also for Stop to be disabled means the run is over, so the children the caller reads
    // are complete.
    waitFor(() -> root() != null && root().getSystemId().equals(url) && !toolBarAction("Stop").isEnabled());
    return root();
  }

  private Text messageText() {
    for (Control c : view.getChildren()) {
      if (c instanceof Text) {
        return (Text) c;
      }
    }
    return null;
  }

  /** Shows the context menu of a node and selects an item, looking in submenus too. */
  private void runMenuItem(HierarchyNode node, String text) {
    view.getViewer().setSelection(new StructuredSelection(node));
    Menu menu = view.getViewer().getTree().getMenu();
    // The Show event lets the menu fill itself for the selected node before the item is looked up.
    menu.notifyListeners(SWT.Show, new Event());
    MenuItem item = find(menu, text);
    item.notifyListeners(SWT.Selection, new Event());
    menu.notifyListeners(SWT.Hide, new Event());
  }

  /**
   * Searches depth first, and each submenu is sent Show before it is searched so that its items
   * exist. Returns null when no item has the text, which makes runMenuItem fail on the null item.
   */
  private MenuItem find(Menu menu, String text) {
    for (MenuItem item : menu.getItems()) {
      if (item.getText().equals(text)) {
        return item;
      }
      if (item.getMenu() != null) {
        item.getMenu().notifyListeners(SWT.Show, new Event());
        MenuItem found = find(item.getMenu(), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private IAction toolBarAction(String id) {
    ToolBarManager manager = new ToolBarManager();
    view.fillToolBar(manager);
    return ((ActionContributionItem) manager.find(id)).getAction();
  }

  @Test
  void hierarchyOfStylesheetIncludingTwoOneTwice() throws Exception {
    String b = write("b.xsl", XSL + "</xsl:stylesheet>");
    String c = write("lib/c.xsl", XSL + "</xsl:stylesheet>");
    String a = write("a.xsl", XSL + "<xsl:import href='lib/c.xsl'/>\n<xsl:include href='b.xsl'/>\n"
        + "<xsl:include href='b.xsl'/>\n</xsl:stylesheet>");
    HierarchyNode root = show(a, false);
    // The two includes of b.xsl give one node with two occurrences, not two nodes. Children follow
    // document order, so c.xsl comes first.
    assertEquals(2, root.getChildren().size());
    HierarchyNode nodeC = root.getChildren().get(0);
    HierarchyNode nodeB = root.getChildren().get(1);
    assertEquals(c, nodeC.getSystemId());
    assertEquals(b, nodeB.getSystemId());
    assertEquals(2, nodeC.getType());
    assertEquals(1, nodeB.getType());
    assertEquals(2, nodeB.getOccurrences().size());
    assertEquals(3, nodeB.getOccurrences().get(0).getPositions()[0]);
    assertEquals(4, nodeB.getOccurrences().get(1).getPositions()[0]);
    assertFalse(nodeB.isRepeated());
  }

  @Test
  void dependenciesOfSchemaIncludedByTwo() throws Exception {
    String s = write("s.xsd", XSD + "</xs:schema>");
    String x = write("x.xsd", XSD + "<xs:include schemaLocation='s.xsd'/>\n</xs:schema>");
    String y = write("sub/y.xsd", XSD + "<xs:import schemaLocation='../s.xsd'/>\n</xs:schema>");
    // z.xsd refers to no schema and so is no dependent, while sub/y.xsd reaches s.xsd through ../
    // and is one.
    write("z.xsd", XSD + "</xs:schema>");
    HierarchyNode root = show(s, true);
    Set<String> dependents = new HashSet<>();
    root.getChildren().forEach(n -> dependents.add(n.getSystemId()));
    assertEquals(Set.of(x, y), dependents);
  }

  @Test
  void occurrenceOpenedAtItsLine() throws Exception {
    write("b.xsl", XSL + "</xsl:stylesheet>");
    String a = write("a.xsl", XSL + "<xsl:include href='b.xsl'/>\n\n  <xsl:include href='b.xsl'/>\n</xsl:stylesheet>");
    HierarchyNode nodeB = show(a, false).getChildren().get(0);
    runMenuItem(nodeB, "Occurrence 2");
    assertEquals(1, opened.size());
    DocumentPositionedInfo dpi = opened.get(0);
    // The occurrence is in the file that includes b.xsl.
    assertEquals(a, dpi.getSystemID());
    assertEquals(4, dpi.getLine());
    assertEquals(3, dpi.getColumn());
    assertEquals(4, dpi.getEndLine());
    assertEquals(30, dpi.getEndColumn());
  }

  @Test
  void fileOutsideTheScope() throws Exception {
    String s = write("s.xsd", XSD + "</xs:schema>");
    write("other/x.xsd", XSD + "</xs:schema>");
    // The scope covers only the other folder, so s.xsd lies outside it and the view shows a
    // message instead of a tree.
    XmlDocumentModel.getInstance().setScope(null, new SearchScope("other", dir.resolve("other").toFile()));
    view.showFor(s, true, null);
    waitFor(() -> messageText().getText().contains("is not in the current scope") && !toolBarAction("Stop").isEnabled());
    assertNull(root());
  }

  @Test
  void cycleEndsAtTheRepeatedNode() throws Exception {
    String a = write("a.xsl", XSL + "<xsl:include href='b.xsl'/>\n</xsl:stylesheet>");
    write("b.xsl", XSL + "<xsl:include href='a.xsl'/>\n</xsl:stylesheet>");
    HierarchyNode root = show(a, false);
    HierarchyNode again = root.getChildren().get(0).getChildren().get(0);
    assertEquals(a, again.getSystemId());
    assertTrue(again.isRepeated());
    assertTrue(again.getChildren().isEmpty());
    view.getViewer().expandAll();
    runMenuItem(again, "Go to previous occurrence");
    // The repeated node has no children, which ends the cycle, and its menu leads back to the
    // root, where a.xsl first appears.
    assertEquals(root, view.getSelectedNode());
  }

  @Test
  void stopDuringRun() throws Exception {
    String a = write("a.xsl", XSL + "<xsl:include href='b.xsl'/>\n</xsl:stylesheet>");
    write("b.xsl", XSL + "</xsl:stylesheet>");
    IAction stop = toolBarAction("Stop");
    // Stop is run from the Modify listener the moment the progress message appears, so it lands
    // during the run rather than after it.
    messageText().addListener(SWT.Modify, e -> {
      if (messageText().getText().startsWith("Computing hierarchy for")) {
        stop.run();
      }
    });
    view.showFor(a, false, null);
    // After a stop, the view shows the message starting with Choose again and enables Refresh,
    // with no tree.
    waitFor(() -> messageText().getText().startsWith("Choose ") && view.getRefreshAction().isEnabled());
    assertNull(root());
    assertFalse(stop.isEnabled());
  }

  @Test
  void historyReloadsEarlierInput() throws Exception {
    String a = write("a.xsl", XSL + "</xsl:stylesheet>");
    String b = write("b.xsd", XSD + "</xs:schema>");
    show(a, false);
    show(b, true);
    view.historyAction.run();
    waitFor(() -> root() != null && root().getSystemId().equals(a) && !toolBarAction("Stop").isEnabled());
    assertEquals(0, root().getChildren().size());
    assertFalse(view.getScopeType() == null);
  }
}
