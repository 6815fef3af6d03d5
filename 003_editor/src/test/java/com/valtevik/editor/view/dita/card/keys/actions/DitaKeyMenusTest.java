package com.valtevik.editor.view.dita.card.keys.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtevik.editor.editors.xml.EditorPage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.dalvetec.ecss.dita.KeyDefinitionsManager;
import ro.dalvetec.ecss.dita.reference.KeyReferenceModel;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;
import ro.dalvetec.exml.workspace.api.editor.page.WSEditorPage;

/**
 * The keys menu for an image key, a text key and a key that does not resolve. Kept out of the
 * build with DitaKeyMenus until DitaMapsManagerEditor compiles.
 */
class DitaKeyMenusTest {

  @TempDir
  Path dir;
  Map<String, KeyInfo> keys;
  KeyActionsTest.TopicEditor editor = new KeyActionsTest.TopicEditor();

  @BeforeEach
  void setUp() throws Exception {
    Files.writeString(dir.resolve("main.ditamap"), "<map><keydef keys='logo' href='logo.png'/>"
        + "<keydef keys='product'><topicmeta><keywords><keyword>Widget</keyword></keywords></topicmeta></keydef></map>");
    keys = KeyDefinitionsManager.getInstance().getKeys(dir.resolve("main.ditamap").toUri().toURL());
    editor.location = dir.resolve("main.ditamap").toUri().toURL();
  }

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
    assertEquals(List.of("Insert as image reference", "Insert as variable", "Insert as key reference", "-",
        "Go to definition", "Search references", "-", "Preview", "Open in system application"), menu("logo", true));
    assertEquals(List.of("Insert as variable", "Insert as key reference", "-", "Go to definition", "Search references"),
        menu("product", true));
    assertEquals(List.of(), menu("missing", false));
  }

  @Test
  void noMenuOnTheGridPage() {
    editor.host.addPage(new EditorPage() {
      public String getPageID() { return new StringBuilder("Grid").toString(); }
      public WSEditorPage getPageAccess() { return null; }
    });
    editor.host.setActivePage("Grid");
    assertFalse(menu("logo", false).size() > 0);
    editor.host.setActivePage("Author");
    assertTrue(menu("logo", true).size() > 0);
  }
}
