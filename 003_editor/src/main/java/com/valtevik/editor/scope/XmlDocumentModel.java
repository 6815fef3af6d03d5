package com.valtevik.editor.scope;

import com.valtevik.editor.swtutil.ColorUtil;
import com.valtevik.editor.workspace.ResourceUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IFile;

import ro.dalvetec.exml.ReferenceFinder;
import ro.dalvetec.exml.editor.CustomFinder;
import ro.dalvetec.exml.editor.finders.FinderConstants;
import ro.dalvetec.exml.editor.finders.SearchReferencesScopePO;
import ro.dalvetec.exml.editor.finders.SearchScope;
import ro.dalvetec.exml.options.Options;

/**
 * The search scopes of the workspace: the one the user configured, else the project of a file.
 */
public class XmlDocumentModel {

  /**
   * The only instance.
   */
  private static final XmlDocumentModel INSTANCE = new XmlDocumentModel();

  /**
   * @return The model.
   */
  public static XmlDocumentModel getInstance() {
    return INSTANCE;
  }

  /**
   * @param key The key of the scope, <code>null</code> for the one of all searches.
   * @return The option that keeps it.
   */
  private static String option(String key) {
    return "search.references.scope" + (key != null ? "." + key : "");
  }

  /**
   * @param key The key of the scope, <code>null</code> for the one of all searches.
   * @return The scope configured.
   */
  public SearchReferencesScopePO getScope(String key) {
    return new SearchReferencesScopePO((SearchScope) Options.getInstance().getObjectProperty(option(key)));
  }

  /**
   * @param key The key of the scope, <code>null</code> for the one of all searches.
   * @param scope The scope configured, <code>null</code> for none.
   */
  public void setScope(String key, SearchScope scope) {
    Options.getInstance().setObjectProperty(option(key), scope);
  }

  /**
   * @param url A resource, may be <code>null</code>.
   * @return The scope searched for it: the configured one, else its project; <code>null</code>
   * when there is neither.
   */
  public SearchScope getScopeFor(String url) {
    SearchScope configured = getScope(null).getScope();
    if (configured != null || url == null) {
      return configured;
    }
    try {
      IFile file = ResourceUtil.getFile(new URL(url));
      if (file != null && file.getProject().getLocation() != null) {
        return new SearchScope(file.getProject().getName(), file.getProject().getLocation().toFile());
      }
    } catch (MalformedURLException e) {
      // No project.
    }
    return null;
  }

  /**
   * Creates a finder of the resources that a search goes over.
   * 
   * @param type What is searched.
   * @param url The resource searched for.
   * @param scope The scope to search, <code>null</code> for the one of the resource.
   * @param dialog Asks for a scope when the resource has none.
   * @param usage Who searches.
   * @return The finder, <code>null</code> when no scope was given.
   */
  public ReferenceFinder createFinder(FinderConstants.SearchType type, String url, SearchScope scope,
      final SearchScopeDialog dialog, final FinderConstants.ScopeUsage usage) {
    if (scope == null && getScope(null).getScope() != null) {
      return new CustomFinder(getScope(null).getScope());
    }
    if (scope == null) {
      scope = getScopeFor(url);
    }
    if (scope == null) {
      final SearchScope[] chosen = new SearchScope[1];
      ColorUtil.syncExec(() -> chosen[0] = dialog.showDialog(getScope(null), null, null, usage, url));
      return chosen[0] != null ? new CustomFinder(chosen[0]) : null;
    }
    return new ReferenceFinder(scope);
  }
}
