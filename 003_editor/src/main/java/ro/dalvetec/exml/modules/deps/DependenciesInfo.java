package ro.dalvetec.exml.modules.deps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The resources read by a {@link DependenciesCollector} and their references, in reading order.
 */
public class DependenciesInfo {

  /**
   * The references of each resource read, by its system ID.
   */
  private final Map<String, List<Reference>> references = new LinkedHashMap<String, List<Reference>>();

  /**
   * @param systemId A resource read.
   * @param refs Its references.
   */
  void add(String systemId, List<Reference> refs) {
    references.put(systemId, refs);
  }

  /**
   * @param systemId A system ID.
   * @return <code>true</code> if the resource was read.
   */
  public boolean isCollected(String systemId) {
    return references.containsKey(systemId);
  }

  /**
   * @param systemId A resource.
   * @return Its references, one for each resource referred to.
   */
  public List<Reference> getReferences(String systemId) {
    List<Reference> refs = references.get(systemId);
    return refs != null ? refs : new ArrayList<Reference>();
  }

  /**
   * @param systemId A resource.
   * @return The references to it from the resources read.
   */
  public List<Reference> getReferencesTo(String systemId) {
    List<Reference> to = new ArrayList<Reference>();
    for (List<Reference> refs : references.values()) {
      for (Reference ref : refs) {
        if (ref.getTarget().equals(systemId)) {
          to.add(ref);
        }
      }
    }
    return to;
  }
}
