package ro.dalvetec.exml.modules.deps;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

import ro.dalvetec.basic.util.URLUtil;

/**
 * The kinds of resources whose references are searched, with their file extensions.
 */
public enum FinderType {
  XSD("xsd"),
  WSDL("wsdl"),
  XSL("xsl", "xslt"),
  SCH("sch"),
  RNC("rnc"),
  NVDL("nvdl"),
  DTD("dtd", "ent", "mod"),
  XQUERY("xquery", "xq", "xql", "xqm", "xqy"),
  RNG("rng"),
  XML("xml", "dita", "ditamap");

  /**
   * The file extensions of the kind.
   */
  private final String[] extensions;

  /**
   * Constructor.
   * 
   * @param extensions The file extensions of the kind.
   */
  FinderType(String... extensions) {
    this.extensions = extensions;
  }

  /**
   * @return The name of the kind, as the content types name it (e.g. "xsd").
   */
  public String getName() {
    return name().toLowerCase();
  }

  /**
   * @param name A name given by {@link #getName()}.
   * @return The kind, <code>null</code> for an unknown name.
   */
  public static FinderType fromName(String name) {
    for (FinderType type : values()) {
      if (type.getName().equals(name)) {
        return type;
      }
    }
    return null;
  }

  /**
   * @param url A URL.
   * @return The kind of resource, from the extension of its file, <code>null</code> when unknown.
   */
  public static FinderType detect(String url) {
    String extension = URLUtil.getExtension(url);
    for (FinderType type : values()) {
      if (extension != null && Arrays.asList(type.extensions).contains(extension.toLowerCase())) {
        return type;
      }
    }
    return null;
  }

  /**
   * @param url A URL.
   * @param scopeType The name of its kind, may be <code>null</code>.
   * @return The kind named, else the kind detected from the URL.
   */
  public static FinderType forUrl(String url, String scopeType) {
    FinderType type = fromName(scopeType);
    return type != null ? type : detect(url);
  }

  /**
   * @param types Kinds of resources.
   * @return The kinds with those whose resources may refer to them: WSDL files import schemas.
   */
  public static FinderType[] withRelated(FinderType[] types) {
    Set<FinderType> all = new LinkedHashSet<FinderType>(Arrays.asList(types));
    if (all.contains(XSD)) {
      all.add(WSDL);
    }
    return all.toArray(new FinderType[0]);
  }

  /**
   * @param types Kinds of resources.
   * @return Accepts the URLs of resources of those kinds.
   */
  public static Predicate<String> toFilter(FinderType[] types) {
    return url -> Arrays.asList(types).contains(detect(url));
  }
}
