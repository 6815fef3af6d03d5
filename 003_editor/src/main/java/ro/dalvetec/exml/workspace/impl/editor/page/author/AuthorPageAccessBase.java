package ro.dalvetec.exml.workspace.impl.editor.page.author;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.Map;

import ro.dalvetec.ecss.component.AuthorComponentProvider;
import ro.dalvetec.ecss.extensions.api.attributes.AuthorAttributesDisplayFilter;
import ro.dalvetec.exml.editor.AuthorEditorAccessSupport;
import ro.dalvetec.exml.editor.xmleditor.pageauthor.AuthorEditorPage;
import ro.dalvetec.exml.view.graphics.Point;
import ro.dalvetec.exml.workspace.api.editor.WSEditor;
import ro.dalvetec.exml.workspace.api.editor.page.author.WSAuthorEditorPage;
import ro.dalvetec.exml.workspace.api.editor.page.author.actions.AuthorActionsProvider;
import ro.dalvetec.exml.workspace.api.editor.transformation.TransformationFeedback;
import ro.dalvetec.exml.workspace.api.editor.transformation.TransformationScenarioNotFoundException;
import ro.dalvetec.exml.workspace.api.editor.validation.OperationInProgressException;
import ro.dalvetec.exml.workspace.api.editor.validation.ValidationScenarioNotFoundException;

/**
 * Base of the access that extensions get to the visual editing page of an editor. The host
 * forwards each call to its own editor.
 */
public abstract class AuthorPageAccessBase implements WSAuthorEditorPage {

  /**
   * The visual editing component of the page.
   */
  protected AuthorComponentProvider authorComponentProvider;

  /**
   * The editor access of the page.
   */
  protected AuthorEditorAccessSupport authorEditorAccess;

  /**
   * The actions of the page.
   */
  protected AuthorActionsProvider actionsProvider;

  /**
   * The page.
   */
  protected AuthorEditorPage authorPage;

  /**
   * Constructor.
   *
   * @param authorComponentProvider The visual editing component of the page.
   * @param authorEditorAccess The editor access of the page.
   * @param actionsProvider The actions of the page.
   * @param authorPage The page.
   */
  public AuthorPageAccessBase(AuthorComponentProvider authorComponentProvider,
      AuthorEditorAccessSupport authorEditorAccess, AuthorActionsProvider actionsProvider,
      AuthorEditorPage authorPage) {
    this.authorComponentProvider = authorComponentProvider;
    this.authorEditorAccess = authorEditorAccess;
    this.actionsProvider = actionsProvider;
    this.authorPage = authorPage;
  }

  /**
   * Refused: the visual editing engine is a stand-in that holds no document to insert into.
   */
  @Override
  public void insertXMLFragment(String xmlFragment) {
    throw new UnsupportedOperationException();
  }

  public abstract boolean isModified();

  public abstract void setModified(boolean modified);

  public abstract boolean isNewDocument();

  public abstract void save();

  public abstract void saveAs(URL location);

  public abstract Reader createContentReader();

  public abstract InputStream createContentInputStream() throws IOException;

  public abstract void reloadContent(Reader newContent);

  public abstract void reloadContent(Reader newContent, boolean preserveSelection);

  /**
   * @deprecated Kept for the extensions written against it.
   */
  @Deprecated
  public abstract int[] getLocationOnScreen(int x, int y);

  public abstract Point getLocationRelativeToEditorFromScreen(int x, int y);

  public abstract boolean close(boolean save);

  public abstract void setEditorTabText(String text);

  public abstract void setEditorTabTooltipText(String tooltipText);

  public abstract void addAuthorAttributesDisplayFilter(AuthorAttributesDisplayFilter filter);

  public abstract void removeAuthorAttributesDisplayFilter(AuthorAttributesDisplayFilter filter);

  public abstract void runTransformationScenarios(String[] scenarios, TransformationFeedback feedback)
      throws TransformationScenarioNotFoundException;

  public abstract void runTransformationScenario(String scenario, Map<String, String> params,
      TransformationFeedback feedback) throws TransformationScenarioNotFoundException;

  public abstract void stopCurrentTransformationScenario();

  public abstract void addDNDListener(Object dndListener);

  public abstract void removeDNDListener(Object dndListener);

  public abstract WSEditor getParentEditor();

  public abstract Thread runValidationScenarios(String[] scenarioNames)
      throws ValidationScenarioNotFoundException, OperationInProgressException;
}
