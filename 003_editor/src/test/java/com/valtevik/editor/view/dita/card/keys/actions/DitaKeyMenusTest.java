/*
 * Checks the key context menu that DitaKeyMenus.populateMenu builds for the keys of a small map,
 * and the same menu in the reusable components view. Each menu is flattened to its item texts,
 * with separators as "-", so a whole menu is compared in one assertion. The editor is
 * KeyActionsTest's topic editor, whose Author page is active unless a test switches it.
 */
package com.valtevik.editor.view.dita.card.keys.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtevik.editor.editors.OxygenBaseEditor;
import com.valtevik.editor.editors.xml.EditorPage;
import com.valtevik.editor.view.DITAReusableComponentsView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.dalvetec.ecss.dita.DitaMapContext;
import ro.dalvetec.ecss.dita.KeyDefinitionsManager;
import ro.dalvetec.ecss.dita.reference.KeyReferenceModel;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;
import ro.dalvetec.exml.workspace.api.editor.page.WSEditorPage;

/**
 * The keys menu for an image key, a text key and a key that does not resolve, and in the keys view.
 */
class DitaKeyMenusTest {

  @TempDir
  Path dir;
  Map<String, KeyInfo> keys;
  KeyActionsTest.TopicEditor editor = new KeyActionsTest.TopicEditor();

  @BeforeEach
  void setUp() throws Exception {
    // logo points to an image file while product holds only keyword text, so the two keys differ
    // in which insert items they get.
    Files.writeString(dir.resolve("main.ditamap"), "<map><keydef keys='logo' href='logo.png'/>"
        + "<keydef keys='product'><topicmeta><keywords><keyword>Widget</keyword></keywords></topicmeta></keydef></map>");
    keys = KeyDefinitionsManager.getInstance().getKeys(dir.resolve("main.ditamap").toUri().toURL());
    editor.location = dir.resolve("main.ditamap").toUri().toURL();
  }

  /**
   * Asserts that populateMenu returns expected. Actions give their text, submenus their menu text,
   * and any other item "-".
   */
  List<String> menu(String key, boolean expected) {
    MenuManager menu = new MenuManager();
    assertEquals(expected, DitaKeyMenus.populateMenu(menu, new KeyReferenceModel(key, keys), () -> editor));
    List<String> items = new ArrayList<String>();
    for (IContributionItem item : menu.getItems()) {
      items.add(item instanceof ActionContributionItem ? ((ActionContributionItem) item).getAction().getText()
          : item instanceof MenuManager ? ((MenuManager) item).getMenuText() : "-");
    }
    return items;
  }

  @Test
  void menusForAnImageKeyATextKeyAndAKeyThatDoesNotResolve() {
    // The image key adds an image insert item plus Preview and Open in system application. The
    // text key lacks all three, and the unresolved key gets no items at all.
    assertEquals(List.of("Insert as image reference", "Insert as variable", "Insert as key reference", "-",
        "Go to definition", "Search references", "-", "Preview", "Open in system application"), menu("logo", true));
    assertEquals(List.of("Insert as variable", "Insert as key reference", "-", "Go to definition", "Search references"),
        menu("product", true));
    assertEquals(List.of(), menu("missing", false));
    // An editor that wraps no base editor gets no insert items.
    editor = new KeyActionsTest.TopicEditor() {
      @Override
      public OxygenBaseEditor getOxygenBaseEditor() {
        return null;
      }
    };
    // Without a base editor the insert items go, but the leading separator stays.
    assertEquals(List.of("-", "Go to definition", "Search references", "-", "Preview", "Open in system application"),
        menu("logo", true));
  }

  @Test
  void noMenuOnTheGridPage() {
    editor.host.addPage(new EditorPage() {
      // The ID is built at run time, a String equal to "Grid" but not the interned literal, so the
      // page is found only by comparing values.
      public String getPageID() { return new StringBuilder("Grid").toString(); }
      public WSEditorPage getPageAccess() { return null; }
    });
    editor.host.setActivePage("Grid");
    // On the Grid page populateMenu adds nothing and reports false; back on the Author page the
    // menu returns.
    assertFalse(menu("logo", false).size() > 0);
    editor.host.setActivePage("Author");
    assertTrue(menu("logo", true).size() > 0);
  }

  @Test
  void keysViewShowsTheKeysOfTheContextMapWithTheirMenu() throws Exception {
    Shell shell = new Shell(Display.getDefault());
    shell.setLayout(new FillLayout());
    DITAReusableComponentsView view = new DITAReusableComponentsView();
    view.createPartControl(shell);
    Table table = (Table) shell.getChildren()[0];
    // The table stays empty until a context map is set, and it is filled as soon as the map is
    // set, without pumping events.
    assertEquals(0, table.getItemCount());
    DitaMapContext.setCurrentMapURL(editor.location);
    try {
      assertEquals("logo", table.getItem(0).getText());
      assertEquals("product", table.getItem(1).getText());
      table.select(0);
      // Selecting the row and firing Selection ties the table menu to the logo key before Show
      // builds it.
      table.notifyListeners(SWT.Selection, new Event());
      Menu menu = table.getMenu();
      menu.notifyListeners(SWT.Show, new Event());
      List<String> items = new ArrayList<String>();
      for (MenuItem item : menu.getItems()) {
        items.add(item.getText().isEmpty() ? "-" : item.getText());
      }
      // The view's menu has only the navigation and preview items, with no insert items.
      assertEquals(List.of("Go to definition", "Search references", "-", "Preview", "Open in system application"), items);
    } finally {
      // The context map is global, so it is cleared even when an assertion fails.
      DitaMapContext.setCurrentMapURL(null);
      view.dispose();
      shell.dispose();
    }
  }
}
