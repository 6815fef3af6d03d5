// Stand-in for the editor core's DITA key spaces (the engine cannot be had here).
package ro.dalvetec.ecss.dita.keys.scope;

import java.util.LinkedHashMap;

import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;

/**
 * The keys of a map, by name, in the order they were defined.
 */
public class KeySpace extends LinkedHashMap<String, KeyInfo> {
  private static final long serialVersionUID = 1L;
}
