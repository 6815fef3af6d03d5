package com.valtevik.editor.view.dita.card.keys.actions;

import com.valtevik.editor.DitaMapAction;
import com.valtevik.editor.editors.IOxygenBaseEditor;
import com.valtevik.editor.editors.OxygenBaseEditor;
import com.valtevik.editor.editors.author.AuthorEditorPage;
import com.valtevik.editor.editors.dita.DitaMapsManagerEditor;
import com.valtevik.editor.editors.dita.DitaEditorRegistry;
import com.valtevik.editor.editors.dita.keys.RenameKeyOperations;
import com.valtevik.editor.editors.xml.EditorPage;
import com.valtevik.editor.editors.xml.XMLEditor;
import com.valtevik.editor.editors.xml.MultiPageHost;
import com.valtevik.editor.refactoring.RefactoringOperationsProvider;
import com.valtevik.editor.refactoring.RenameKeyAction;
import com.valtevik.editor.swtutil.SubMenu;

import java.net.URL;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Supplier;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;

import ro.dalvetec.basic.util.Equaler;
import ro.dalvetec.document.Descriptor;
import ro.dalvetec.ecss.dita.DitaMapContext;
import ro.dalvetec.ecss.dita.DitaDocumentDetector;
import ro.dalvetec.ecss.dita.mapeditor.actions.RefactoringOperationFinder;
import ro.dalvetec.ecss.dita.reference.KeyReferenceModel;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfoUtil;
import ro.dalvetec.ecss.dita.reference.keyref.KeyrefInsertionItems;
import ro.dalvetec.ecss.dita.reference.keyref.KeyrefItemCollector;
import ro.dalvetec.exml.ResourceOpener;
import ro.dalvetec.exml.actions.ActionIds;
import ro.dalvetec.exml.workspace.api.editor.page.WSEditorPage;
import ro.dalvetec.exml.workspace.api.editor.page.author.WSAuthorEditorPage;
import ro.dalvetec.exml.workspace.api.editor.page.text.WSTextEditorPage;
import ro.dalvetec.exml.workspace.api.editor.page.text.xml.WSXMLTextEditorPage;
import ro.dalvetec.exml.xmlrefactory.command.IXMLRefactoryOperation;
import ro.dalvetec.i18n.Translator;
import ro.dalvetec.i18n.Translators;

/**
 * Builder/factory for keyref related menus.
 */
public class DitaKeyMenus {
  
  /**
   * Constructor.
   */
  private DitaKeyMenus() {
    super();
  }

  /**
   * Translator for the menu labels.
   */
  protected static final Translator translator =
      Translators.getDefault();

  /**
   * Populates the given menu with items that allow using the keyref.
   * 
   * @param menuManager The menu to populate.
   * @param reference   The keyref reference model.
   * @param activeEditorAccess                Supplies the active editor. Used to determine the caret position and
   *                                    widget to paste into.
   * 
   * @return <code>true</code> if a menu was populated, <code>false</code> if the keyref is not applicable in this
   * context.
   */
  public static boolean populateMenu(
      MenuManager menuManager, 
      KeyReferenceModel reference,
      Supplier<IOxygenBaseEditor> activeEditorAccess){
    
    // A true result guarantees non-null key info, which the following lines rely on.
    boolean menuToBeAdded = isMenuApplicable(reference, activeEditorAccess);
    
    if (menuToBeAdded) {
      KeyInfo keyInfo = reference.getKeyInfo();
      String keyName = keyInfo.getKeyName();
      
      boolean isImage = KeyInfoUtil.isImage(keyInfo);
      
      // Insert actions are offered only when the active editor holds a DITA document. Rename,
      // navigation and search items are added regardless.
      if (activeEditorAccess.get() != null
          && isDitaEditorPage(activeEditorAccess.get())) {
        // The branches are exclusive. Images get only a media item, audio and video also get a
        // link, and other keys get a link only with an href and an embedded item only when
        // embeddable.
        if(isImage) {
          menuManager.add(new InsertAsMediaAction(
                  translator.getString("Insert_as_Image_Reference"), reference,
                  activeEditorAccess));            
        } else if(KeyInfoUtil.isAudio(keyInfo)) {
          menuManager.add(new InsertAsMediaAction(
              translator.getString("Insert_as_Audio_Reference"), reference,
              activeEditorAccess));
          
          // We should allow linking to audio files as well
          menuManager.add(new InsertAsLinkAction(reference, activeEditorAccess));
          
        } else if(KeyInfoUtil.isVideo(keyInfo)) {
          menuManager.add(new InsertAsMediaAction(
              translator.getString("Insert_as_Video_Reference"), reference,
              activeEditorAccess));
          
          // We should allow linking to video files as well
          menuManager.add(new InsertAsLinkAction(reference, activeEditorAccess));
          
        } else {
          if(keyInfo.getHrefValue() != null) {
            menuManager.add(new InsertAsLinkAction(reference, activeEditorAccess));  
          }
          
          if(KeyInfoUtil.isEmbeddable(keyInfo)) {
            menuManager.add(new InsertAsMediaAction(
                translator.getString("Insert_as_Embedded_Reference"), reference,
                activeEditorAccess));
          }
        }
        
        // The variable and keyref insert items are offered for every kind of key.
        menuManager.add(new InsertAsVariableAction(reference, activeEditorAccess));
        // Reaching this point already ensures a non-null active editor, which addInsertKeyrefItem
        // dereferences without checking.
        addInsertKeyrefItem(menuManager, activeEditorAccess, keyInfo);        
      }

        // The separator is added even when no insert items precede it.
        menuManager.add(new Separator());

        // Add rename
        addRenameKeyItem(menuManager, keyName);

      menuManager.add(new GoToDefinitionAction(reference));
      menuManager.add(new SearchReferencesAction(reference));
        
      String href = keyInfo.getHrefValue();
      URL file = keyInfo.getHrefLocation();
      // Open actions need both the raw href and a resolved location, and metarget keys never get
      // them.
      if (href != null && file != null) {
        // Not a metarget
        if(!KeyInfoUtil.isMetarget(keyInfo)) {
          menuManager.add(new Separator());
          
          if(isImage) {
            menuManager.add(new DitaMapAction("Preview", "Dita_reusable_components") {
              @Override
              protected void performAction() {
                ResourceOpener.open(file, false);
              }
            });
          }
  
          menuManager.add(new DitaMapAction("Open_in_system_app", "Dita_reusable_components") {
            @Override
            protected void performAction() {
              ResourceOpener.open(file, true);
            }
          });
        }
      }
    }
    
    return menuToBeAdded;
  }
  
  /**
   * Adds the rename item to the menu
   * @param menuManager The context menu.
   * @param keyName The key name.
   */
  private static void addRenameKeyItem(MenuManager menuManager, String keyName) {
    // The separator after rename is added only when the action exists, so no empty section
    // appears.
    RenameKeyAction renameAction = createRenameKeyAction(keyName);
    if(renameAction != null) {
      menuManager.add(renameAction);
      menuManager.add(new Separator());
    }
  }
  
  /**
   * Create rename key action
   */
  public static RenameKeyAction createRenameKeyAction(String keyName) {
    // Returns null when no DITA Maps Manager is open, when its location differs from the context
    // location, or when the rename key operation is not registered. Callers must check for null.
    RenameKeyAction renameAction = null;
    if (isCurrentEditorLocation()) {
      // Look up the rename key operation
      Optional<IXMLRefactoryOperation> operation = RefactoringOperationFinder.findOperation(
          RefactoringOperationsProvider.getOperations(), "dita.refactory.rename.key.operation");
      if (operation.isPresent()) {
        renameAction = RenameKeyOperations.createAction(operation.get(), keyName, Collections.emptyList());
        renameAction.setActionId(
            ActionIds.RENAME_KEY);
      }
    }
    
    return renameAction;
  }

  /**
   * @return <code>true</code> if there is no context location or it is the same as the 
   * DITA Maps Manager editor location.
   */
  private static boolean isCurrentEditorLocation() {
    boolean isCurrentEditorLocation = false;
    DitaMapsManagerEditor editor = DitaEditorRegistry.getDitaMapsManagerEditor();
    if (editor != null) {
      URL thisLocation = editor.getEditorLocation();
      URL file = DitaMapContext.getCurrentMapURL();
      // A missing context location counts as a match.
      isCurrentEditorLocation = file == null || Equaler.verifyEquals(file, thisLocation);
    }
    return isCurrentEditorLocation;
  }

  /**
   * Add the a keyref insert item, if conditions are met.
   * 
   * @param menuManager The menu.
   * @param activeEditorAccess Supplies the active editor.
   * @param keyInfo The key definition.
   */
  private static void addInsertKeyrefItem(MenuManager menuManager,
      Supplier<IOxygenBaseEditor> activeEditorAccess, KeyInfo keyInfo) {
    // The submenu is built first but attached only when a page that can take keyrefs is found.
    SubMenu insertKeyrefMenu = new SubMenu(translator.getString("Insert_as_keyref"));
    // The caller must ensure the supplier returns a non-null editor.
    OxygenBaseEditor oxyEd = activeEditorAccess.get().getOxygenBaseEditor();
    if(oxyEd != null) {
      MultiPageHost multiPageHost = oxyEd.getMultiPageHost();
      if(multiPageHost instanceof XMLEditor) {
        addKeyrefInsertItems(menuManager, keyInfo, insertKeyrefMenu, oxyEd, multiPageHost);
      }
    }
  }

  /**
   * Add to the menu manager a submenu with the keyref insertion points.
   * 
   * @param menuManager         Main menu.
   * @param keyDef              Key definition.
   * @param insertKeyrefSubMenu Submenu for inserting keyref.
   * @param editorPage          Editor page.
   * @param multiPageHost       Host.
   */
  private static void addKeyrefInsertItems(
      MenuManager menuManager,
      KeyInfo keyDef, 
      IMenuManager insertKeyrefSubMenu,
      OxygenBaseEditor editorPage, MultiPageHost multiPageHost) {
    // With an active page, items are computed for the Author page. Without one, the text page
    // access is used instead.
    EditorPage xmlPage = multiPageHost.getEditorActivePage();
    if(xmlPage != null) {
      // The host has an active page
      AuthorEditorPage authorPage = 
          (AuthorEditorPage) multiPageHost.getEditorPage("Author");
      if(authorPage != null) {
        menuManager.add(insertKeyrefSubMenu);
        KeyrefItemCollector keyMenu = new KeyrefMenuPopulator(insertKeyrefSubMenu);
        WSEditorPage pageAccess = xmlPage.getPageAccess();
        // This equals the overflow threshold in KeyrefMenuPopulator.
        int menuItems = 15;
        KeyrefInsertionItems.populateForAuthor(keyMenu, keyDef, (WSAuthorEditorPage) pageAccess, menuItems);
      }
    } else {
      // No active page, use the text page access
      if(editorPage.getDocumentTypeProvider() != null) {
        // This fallback needs a document type provider and an XML text page. Otherwise no keyref
        // submenu is added.
        WSTextEditorPage textPage = editorPage.getPageAccess();
        if(textPage instanceof WSXMLTextEditorPage) {
          WSXMLTextEditorPage wsxmlTextEditorPage = (WSXMLTextEditorPage) textPage;

          menuManager.add(insertKeyrefSubMenu);
          KeyrefItemCollector keyMenu = new KeyrefMenuPopulator(insertKeyrefSubMenu);
          int menuItems = 15;
          KeyrefInsertionItems.populateForText(keyMenu, keyDef, wsxmlTextEditorPage, menuItems);
        }
      }
    }
  }

  /**
   * Check if a menu can be applicable or not.
   * 
   * @param reference           Reference model.
   * @param activeEditorAccess                Supplies the active editor.
   * 
   * @return <code>true</code> if a menu can be applied, <code>false</code> otherwise.
   */
  private static boolean isMenuApplicable(KeyReferenceModel reference,
      Supplier<IOxygenBaseEditor> activeEditorAccess) {
    // False only when the key does not resolve or the active page is the grid page. Having no
    // editor still counts as applicable, so navigation items can appear.
    boolean menuToBeAdded = reference.getKeyInfo() != null;
    if (menuToBeAdded) {
      if (activeEditorAccess.get() != null) {
          OxygenBaseEditor oxyEd = activeEditorAccess.get().getOxygenBaseEditor();
          if(oxyEd != null) {
            MultiPageHost multiPageHost = oxyEd.getMultiPageHost();
            if(multiPageHost instanceof XMLEditor) {
              EditorPage xmlPage = multiPageHost.getEditorActivePage();
              if(xmlPage != null) {
                // Not grid
                menuToBeAdded = !"Grid".equals(xmlPage.getPageID());
              }
            }
          }
      }
    }
    return menuToBeAdded;
  }
  
  /**
   * @param activeEditorAccess Active editor.
   * 
   * @return <code>true</code> if the active editor is a DITA editor.
   */
  private static boolean isDitaEditorPage(IOxygenBaseEditor activeEditorAccess) {
    boolean isDitaEditorPage = false;
    // Detection runs only when the Author page is active or no page is active. Other active pages
    // give false. The editor must also implement Descriptor, or the cast throws
    // ClassCastException.
    if(activeEditorAccess != null) {
      OxygenBaseEditor oxyEd = activeEditorAccess.getOxygenBaseEditor();
      MultiPageHost multiPageHost = oxyEd != null ? oxyEd.getMultiPageHost() : null;
      if(multiPageHost instanceof XMLEditor) {
        EditorPage xmlPage = multiPageHost.getEditorActivePage();
        if(xmlPage != null) {
          if("Author".equals(xmlPage.getPageID())) {
            isDitaEditorPage = DitaDocumentDetector.isDitaDocument(
                activeEditorAccess.getEditorLocation().toExternalForm(),
                ((Descriptor) activeEditorAccess)::createReader);
          }
        } else {
          isDitaEditorPage = DitaDocumentDetector.isDitaDocument(
              activeEditorAccess.getEditorLocation().toExternalForm(),
              ((Descriptor) activeEditorAccess)::createReader);
        }
      }
    }
    return isDitaEditorPage;
  }
}
