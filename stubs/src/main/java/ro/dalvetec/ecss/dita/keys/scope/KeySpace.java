// Stand-in for the editor core's DITA key spaces (the engine cannot be had here).
package ro.dalvetec.ecss.dita.keys.scope;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import ro.dalvetec.ecss.dita.reference.reltable.RelLink;
import ro.dalvetec.exml.workspace.api.editor.page.ditamap.keys.EnumerationDefInfo;

import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;

/**
 * The keys of a map, by name, in the order they were defined.
 */
public class KeySpace extends LinkedHashMap<String, KeyInfo> {
  private static final long serialVersionUID = 1L;

  private final Set<URL> maps = new LinkedHashSet<URL>();

  /**
   * @return The name of the key scope, <code>null</code> for the root scope.
   */
  public String getKeyScope() {
    return null;
  }

  /**
   * @return The keys by name.
   */
  public LinkedHashMap<String, KeyInfo> getKeys() {
    return this;
  }

  /**
   * @return The maps that the keys were gathered from.
   */
  public Set<URL> getMaps() {
    return maps;
  }

  /**
   * @return The copy-to targets by source; this stand-in gathers none.
   */
  public LinkedHashMap<URL, URL> getCopyToMapping() {
    return new LinkedHashMap<URL, URL>();
  }

  /**
   * @return The subject scheme enumerations; this stand-in gathers none.
   */
  public LinkedHashSet<EnumerationDefInfo> getEnumerationDefs() {
    return new LinkedHashSet<EnumerationDefInfo>();
  }

  /**
   * @return The key scope contexts by topic; this stand-in gathers none.
   */
  public LinkedHashMap<URL, List<Stack<Set<String>>>> getURLKeyScopeContexts() {
    return new LinkedHashMap<URL, List<Stack<Set<String>>>>();
  }

  /**
   * @return The relationship table links; this stand-in gathers none.
   */
  public List<RelLink> getReltableRelationships() {
    return new ArrayList<RelLink>();
  }
}
