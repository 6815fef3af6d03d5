package ro.dalvetec.exml;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import ro.dalvetec.basic.execution.StoppedByUserException;
import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.exml.editor.finders.SearchScope;
import ro.dalvetec.exml.search.SearchResult;
import ro.dalvetec.io.CancelableProgressListener;
import ro.dalvetec.io.ProgressEvent;

/**
 * Finds the resources of a search scope.
 */
public class ReferenceFinder {

  /**
   * The scope.
   */
  private final SearchScope scope;

  /**
   * Constructor.
   * 
   * @param scope The scope.
   */
  public ReferenceFinder(SearchScope scope) {
    this.scope = scope;
  }

  /**
   * @return What the scope is.
   */
  public String getScopeDescription() {
    return scope.getDescription();
  }

  /**
   * @param filter Accepts the URLs of the resources wanted.
   * @param listener Told of each resource; stops the search when canceled.
   * @return The resources of the scope that the filter accepts.
   * @throws StoppedByUserException When the listener stops the search.
   */
  public SearchResult[] find(Predicate<String> filter, CancelableProgressListener listener) throws StoppedByUserException {
    List<SearchResult> results = new ArrayList<SearchResult>();
    for (File folder : scope.getFolders()) {
      try (Stream<Path> files = Files.walk(folder.toPath())) {
        for (Iterator<Path> it = files.filter(Files::isRegularFile).iterator(); it.hasNext();) {
          String url = URLUtil.correct(it.next().toFile()).toString();
          ProgressEvent event = new ProgressEvent(url);
          listener.change(event);
          if (event.isCanceled() || listener.isCanceled()) {
            throw new StoppedByUserException();
          }
          if (filter.test(url)) {
            results.add(new SearchResult(url));
          }
        }
      } catch (MalformedURLException e) {
        throw new IllegalStateException(e);
      } catch (IOException e) {
        // A folder that cannot be read adds nothing.
      }
    }
    return results.toArray(new SearchResult[0]);
  }
}
