/*
 * Tests the DITA map tree view against a main map holding a title, topicrefs, a topichead with
 * profiling attributes, a keydef and a mapref to a submap. The view reads the map from a plain
 * AuthorDocumentController, and the tests edit through that same controller, so the tree must
 * follow the edits. A renderer customizer supplies a custom tooltip for faq.dita alone. The tests
 * cover labels and icons, following edits, label options, drops of workspace files, selection in
 * both directions, tooltips with inherited conditions, profiling that hides structure behind a
 * warning label, and the overflow of the keyref submenu. tearDown makes profiling inactive again
 * because ProfilingState is one shared instance.
 */
package com.valtevik.editor.editors.dita.maptree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtevik.editor.editors.author.WarningLabel;
import com.valtevik.editor.view.dita.card.keys.actions.KeyrefMenuPopulator;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.dalvetec.ecss.component.AuthorEditorComponent;
import ro.dalvetec.ecss.conditions.ProfileConditionsSetInfoPO;
import ro.dalvetec.ecss.conditions.profiles.ProfilingState;
import ro.dalvetec.ecss.controller.AuthorDocumentController;
import ro.dalvetec.ecss.dom.DomElement;
import ro.dalvetec.ecss.extensions.api.node.AttrValue;
import ro.dalvetec.ecss.extensions.api.node.AuthorElement;
import ro.dalvetec.ecss.extensions.api.node.AuthorNode;
import ro.dalvetec.exml.editor.xmleditor.XmlEditor;
import ro.dalvetec.exml.options.Options;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.DITAMapNodeRendererCustomizer;
import ro.dalvetec.exml.workspace.api.node.customizer.BasicRenderingInformation;

/**
 * The map tree over a map with topic references, a heading, a key definition and a nested map.
 */
class DitaMapTreeViewTest {

  /**
   * The topichead children differ in audience. A profile of audience=admin keeps install.dita and
   * faq.dita, which has no audience, and drops ops.dita.
   */
  static final String MAP = "<map><title>Guide</title>\n"
      + "<topicref href='intro.dita' navtitle='Introduction'/>\n"
      + "<topichead navtitle='Part' platform='linux'>\n"
      + "  <topicref href='install.dita' audience='admin'/>\n"
      + "  <topicref href='faq.dita'/>\n"
      + "  <topicref href='ops.dita' audience='ops'/>\n"
      + "</topichead>\n"
      + "<keydef keys='logo' href='logo.png'/>\n"
      + "<mapref href='sub.ditamap' format='ditamap'/>\n"
      + "</map>";
  /**
   * The submap's topicref takes its label from the topicmeta navtitle, "Sub topic". Its keydef has
   * no href, shows as "keydef" and defines the key product, whose definition location is
   * sub.ditamap.
   */
  static final String SUB = "<map><topicref href='sub.dita'><topicmeta><navtitle>Sub topic</navtitle></topicmeta></topicref>"
      + "<keydef keys='product'><topicmeta><keywords><keyword>Widget</keyword></keywords></topicmeta></keydef></map>";

  @TempDir
  Path dir;
  Display display;
  Shell shell;
  AuthorDocumentController controller;
  AuthorEditorComponent component;
  DitaMapTreeView view;
  URL map;

  @BeforeEach
  void setUp() throws Exception {
    Files.writeString(dir.resolve("main.ditamap"), MAP);
    Files.writeString(dir.resolve("sub.ditamap"), SUB);
    map = dir.resolve("main.ditamap").toUri().toURL();
    display = Display.getDefault();
    shell = new Shell(display);
    shell.setLayout(new GridLayout());
    Composite parent = new Composite(shell, SWT.NONE);
    parent.setLayout(new GridLayout());
    controller = new AuthorDocumentController();
    // The component is a lambda returning this controller, so the view and the tests work on the
    // same document.
    component = () -> controller;
    view = new DitaMapTreeView(parent, component, new XmlEditor(), null, new DITAMapNodeRendererCustomizer() {
      @Override
      public BasicRenderingInformation getRenderingInformation(ro.dalvetec.ecss.dita.mapeditor.tree.MapNodeInfo info) {
        // Other nodes get null; their tooltips in tooltipsTellTargetConditionsAndTheInheritedOnce
        // then start with the target URL or the element name.
        return "faq.dita".equals(attr(info.getNode(), "href")) ? new BasicRenderingInformation(null, "Custom tip") : null;
      }
    });
    controller.load(map);
    // Expanding every level creates all the items, so tests can index into nested ones directly.
    view.getTreeViewer().expandAll();
  }

  @AfterEach
  void tearDown() {
    ProfilingState.getInstance().setInactive(true);
    shell.dispose();
  }

  static String attr(AuthorNode node, String name) {
    AttrValue v = ((AuthorElement) node).getAttribute(name);
    return v == null ? null : v.getValue();
  }

  List<String> labels(TreeItem[] items) {
    List<String> l = new ArrayList<String>();
    for (TreeItem item : items) {
      l.add(item.getText());
    }
    return l;
  }

  TreeItem top() {
    return view.getTreeViewer().getTree().getItem(0);
  }

  AuthorElement node(TreeItem item) {
    return (AuthorElement) item.getData();
  }

  /**
   * readAndDispatch returns false once no event is waiting, so the loop ends with the queue empty.
   * Tests call this where the view's update comes later rather than at once.
   */
  void flush() {
    while (display.readAndDispatch()) {
      // Runs the queued updates.
    }
  }

  @Test
  void showsTheMapWithLabelsIconsNestedMapAndKeys() throws Exception {
    assertEquals("Guide", top().getText());
    // The labels come from the navtitle, the topichead navtitle, the keydef href and the mapref
    // href.
    assertEquals(List.of("Introduction", "Part", "logo.png", "sub.ditamap"), labels(top().getItems()));
    assertEquals(List.of("install.dita", "faq.dita", "ops.dita"), labels(top().getItem(1).getItems()));
    // The mapref item holds the submap's own contents as its children.
    assertEquals(List.of("Sub topic", "keydef"), labels(top().getItem(3).getItems()));
    // Icons differ between a topicref and a keydef, and between a topicref and a topichead.
    assertNotSame(top().getItem(0).getImage(), top().getItem(2).getImage());
    assertNotSame(top().getItem(0).getImage(), top().getItem(1).getImage());
    // Keys come in definition order across the main map and the submap. The key product is located
    // in the submap, not in main.ditamap.
    assertEquals(List.of("logo", "product"), new ArrayList<String>(view.getKeys(null).keySet()));
    assertEquals(new URL(map, "sub.ditamap").toString(),
        view.getKeys(null).get("product").getDefinitionLocation().toString());
  }

  @Test
  void followsEdits() {
    AuthorElement intro = node(top().getItem(0));
    // Setting the attribute through the controller relabels the item with no explicit refresh.
    controller.setAttribute("navtitle", new AttrValue("Welcome"), intro);
    assertEquals("Welcome", top().getItem(0).getText());

    DomElement keydef = new DomElement("keydef");
    // The new keydef becomes a fifth child of the root and is selected in the tree. Once keys is
    // set, getKeys includes extra.
    controller.insertNode((DomElement) node(top()), -1, keydef);
    controller.setAttribute("keys", new AttrValue("extra"), keydef);
    assertEquals(5, top().getItemCount());
    assertSame(keydef, ((IStructuredSelection) view.getTreeViewer().getSelection()).getFirstElement());
    assertTrue(view.getKeys(null).containsKey("extra"));
  }

  @Test
  void labelOptionsShowTopicTitlesAndWhatKeysResolveTo() throws Exception {
    // The topic file gets a title so the topic title option has something to show.
    Files.writeString(dir.resolve("install.dita"), "<!DOCTYPE topic SYSTEM 'topic.dtd'><topic id='i'><title>Installing</title></topic>");
    DomElement ref = new DomElement("topicref");
    // This keyref reference becomes the root's fifth child, index 4.
    controller.insertNode((DomElement) node(top()), -1, ref);
    controller.setAttribute("keyref", new AttrValue("logo"), ref);
    try {
      // Options are global, so the finally block switches both off again. With both on,
      // install.dita shows its title and the keyref reference shows logo.png; with both off, it
      // shows the file name and the key name logo.
      Options.getInstance().setBooleanProperty("dita.manager.show.topic.titles", true);
      Options.getInstance().setBooleanProperty("show.key.names.for.key.references", true);
      view.getTreeViewer().refresh();
      assertEquals("Installing", top().getItem(1).getItem(0).getText());
      assertEquals("logo.png", top().getItem(4).getText());
      Options.getInstance().setBooleanProperty("dita.manager.show.topic.titles", false);
      Options.getInstance().setBooleanProperty("show.key.names.for.key.references", false);
      view.getTreeViewer().refresh();
      assertEquals("install.dita", top().getItem(1).getItem(0).getText());
      assertEquals("logo", top().getItem(4).getText());
    } finally {
      Options.getInstance().setBooleanProperty("dita.manager.show.topic.titles", false);
      Options.getInstance().setBooleanProperty("show.key.names.for.key.references", false);
    }
  }

  @Test
  void workspaceFilesDroppedOnTheTreeBecomeTopicReferences() {
    // A dynamic proxy implements IResource and answers only getLocation, with the path of
    // extra.dita in the temporary folder; every other method returns null. The file is never
    // written, yet the drop still appends a topicref labelled extra.dita.
    IResource file = (IResource) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {IResource.class}, (proxy, method, args) ->
            "getLocation".equals(method.getName()) ? org.eclipse.core.runtime.Path.fromOSString(dir.resolve("extra.dita").toString()) : null);
    assertTrue(view.getDropHandler().performDrop(new StructuredSelection(file)));
    assertEquals("extra.dita", top().getItem(4).getText());
  }

  @Test
  void selectsTheNodeOfATopic() throws Exception {
    // The node found is the topicref whose href resolves to the given URL, and it also becomes the
    // selection.
    AuthorNode node = view.selectTopicNode(dir.resolve("install.dita").toUri().toURL(), null);
    assertEquals("install.dita", attr(node, "href"));
    assertSame(node, view.getFirstSelectedNode());

    AuthorElement subTopic = node(top().getItem(3).getItem(0));
    // Selecting in the component reaches the tree only after the queued events have run.
    component.select(subTopic);
    flush();
    assertSame(subTopic, view.getFirstSelectedNode());
  }

  /**
   * The hover lands one pixel inside the item's bounds, so the item needs real bounds first. The
   * tooltip is then read from the tree.
   */
  String tooltip(TreeItem item) {
    Event e = new Event();
    e.x = item.getBounds().x + 1;
    e.y = item.getBounds().y + 1;
    view.getTreeViewer().getTree().notifyListeners(SWT.MouseHover, e);
    return view.getTreeViewer().getTree().getToolTipText();
  }

  @Test
  void tooltipsTellTargetConditionsAndTheInheritedOnce() throws Exception {
    // Sizing and laying out the shell gives the items non-empty bounds for the hover events.
    shell.setSize(400, 400);
    shell.layout(true, true);
    TreeItem part = top().getItem(1);
    String install = new URL(map, "install.dita").toString();
    // A topicref's tooltip lists its target URL, its own conditions and "Profiling conditions
    // apply", then under "Inherited:" its ancestors' conditions, indented. For faq.dita the custom
    // text replaces the URL; with no conditions of its own, the profiling line appears under
    // Inherited. The topichead has no href and starts with its element name.
    assertEquals(install + "\naudience=admin\nProfiling conditions apply\nInherited:\n  platform=linux", tooltip(part.getItem(0)));
    assertEquals("Custom tip\nInherited:\n  platform=linux\n  Profiling conditions apply", tooltip(part.getItem(1)));
    assertEquals("topichead\nplatform=linux\nProfiling conditions apply", tooltip(part));
  }

  @Test
  void warnsWhenTheProfileExcludesStructure() {
    // The warning label is found by type among the shell's direct children.
    WarningLabel warning = (WarningLabel) Arrays.stream(shell.getChildren())
        .filter(c -> c instanceof WarningLabel).findFirst().get();
    assertFalse(warning.getVisible());
    // Profiling must be active for the admin profile to filter the tree.
    ProfilingState.getInstance().setInactive(false);
    view.getConditionsManager().setProfile(new ProfileConditionsSetInfoPO("Admins", Map.of("audience", "admin")));
    // Excluding content structure drops ops.dita, with audience=ops, and shows the warning.
    view.getConditionsManager().setExcludeContentStructure(true);
    flush();
    view.getTreeViewer().expandAll();
    assertTrue(warning.getVisible());
    assertEquals(List.of("install.dita", "faq.dita"), labels(top().getItem(1).getItems()));

    // Turned off again: the warning goes and the tree shows the excluded structure.
    view.getConditionsManager().setExcludeContentStructure(false);
    flush();
    // The tree is expanded again after each flush so the children under Part exist when they are
    // read.
    view.getTreeViewer().expandAll();
    assertFalse(warning.getVisible());
    assertEquals(List.of("install.dita", "faq.dita", "ops.dita"), labels(top().getItem(1).getItems()));

    // With profiling inactive and no profile, the warning stays hidden.
    ProfilingState.getInstance().setInactive(true);
    view.getConditionsManager().setProfile(null);
    flush();
    assertFalse(warning.getVisible());
  }

  @Test
  void keyrefSubmenuOverflowsIntoMore() {
    // Three plain items stay in the top menu. Of the 41 flagged items, 15 go to the top menu and
    // 26 go to "More". There, 25 appear directly and a nested submenu holds the last one: 3 + 15 +
    // 1 = 19 top entries and 25 + 1 = 26 entries in More.
    MenuManager menu = new MenuManager();
    KeyrefMenuPopulator populator = new KeyrefMenuPopulator(menu);
    for (int i = 0; i < 3; i++) {
      populator.addItem("plain" + i, () -> { }, false);
    }
    for (int i = 0; i < 41; i++) {
      populator.addItem("flagged" + i, () -> { }, true);
    }
    IContributionItem[] items = menu.getItems();
    assertEquals(3 + 15 + 1, items.length);
    MenuManager more = (MenuManager) items[items.length - 1];
    assertEquals("More", more.getMenuText());
    assertEquals(25 + 1, more.getItems().length);
    assertEquals(1, ((MenuManager) more.getItems()[25]).getItems().length);
  }
}
