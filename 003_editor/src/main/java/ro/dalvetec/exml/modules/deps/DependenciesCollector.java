package ro.dalvetec.exml.modules.deps;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ro.dalvetec.basic.execution.StoppedByUserException;
import ro.dalvetec.exml.editor.xmleditor.XMLAnchor;
import ro.dalvetec.io.CancelableProgressListener;
import ro.dalvetec.io.ProgressEvent;

/**
 * Reads resources for their references to other resources: xsl:include and xsl:import,
 * xs:include, xs:import and xs:redefine, RNG include and externalRef, XInclude, WSDL import and
 * Schematron include.
 */
public class DependenciesCollector {

  /**
   * Logger for logging.
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(DependenciesCollector.class);

  /**
   * The referring elements: namespace and local name, the attribute with the location, the kind.
   */
  private static final String[][] REFERENCES = {
    {"http://www.w3.org/1999/XSL/Transform", "include", "href", "1"},
    {"http://www.w3.org/1999/XSL/Transform", "import", "href", "2"},
    {"http://www.w3.org/2001/XMLSchema", "include", "schemaLocation", "1"},
    {"http://www.w3.org/2001/XMLSchema", "import", "schemaLocation", "2"},
    {"http://www.w3.org/2001/XMLSchema", "redefine", "schemaLocation", "4"},
    {"http://relaxng.org/ns/structure/1.0", "include", "href", "1"},
    {"http://relaxng.org/ns/structure/1.0", "externalRef", "href", "5"},
    {"http://www.w3.org/2001/XInclude", "include", "href", "6"},
    {"http://schemas.xmlsoap.org/wsdl/", "import", "location", "2"},
    {"http://purl.oclc.org/dsdl/schematron", "include", "href", "1"},
  };

  /**
   * Reads the resources, and in hierarchy mode the resources they refer to, at any depth.
   * 
   * @param contextURLs The system IDs of the resources to read.
   * @param listener Told of each resource read; stops the reading when canceled.
   * @param dependencies <code>true</code> when the dependencies are computed: the resources given
   * are the whole scope, and the resources they refer to are not read.
   * @param followReferences <code>true</code> to read the resources referred to.
   * @return What was read.
   * @throws StoppedByUserException When the listener stops the reading.
   */
  public DependenciesInfo collect(List contextURLs, CancelableProgressListener listener,
      boolean dependencies, boolean followReferences) throws StoppedByUserException {
    DependenciesInfo info = new DependenciesInfo();
    Deque<String> pending = new ArrayDeque<String>();
    for (Object url : contextURLs) {
      pending.add(url.toString());
    }
    while (!pending.isEmpty()) {
      String systemId = pending.poll();
      if (info.isCollected(systemId)) {
        continue;
      }
      ProgressEvent event = new ProgressEvent(systemId);
      listener.change(event);
      if (event.isCanceled() || listener.isCanceled()) {
        throw new StoppedByUserException();
      }
      List<Reference> refs = read(systemId);
      info.add(systemId, refs);
      if (followReferences && !dependencies) {
        for (Reference ref : refs) {
          if (exists(ref.getTarget())) {
            pending.add(ref.getTarget());
          }
        }
      }
    }
    return info;
  }

  /**
   * @param systemId A system ID.
   * @return <code>true</code> if the resource can be opened.
   */
  static boolean exists(String systemId) {
    try {
      new URL(systemId).openStream().close();
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * @param systemId A resource.
   * @return Its references, one for each resource referred to; none when it is not XML.
   */
  private List<Reference> read(final String systemId) {
    final Map<String, Reference> refs = new LinkedHashMap<String, Reference>();
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setNamespaceAware(true);
      factory.newSAXParser().parse(systemId, new DefaultHandler() {
        private Locator locator;
        private int line = 1;
        private int column = 1;
        /** At each level, from the document down: the index of the element, its children count. */
        private final List<int[]> levels = new ArrayList<int[]>(List.of(new int[] {0, 0}));

        @Override
        public void setDocumentLocator(Locator locator) {
          this.locator = locator;
        }

        @Override
        public void characters(char[] ch, int start, int length) {
          // The parser reports a text once it has read the '<' that ends it.
          mark();
          column--;
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
          levels.remove(levels.size() - 1);
          mark();
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts)
            throws SAXException {
          int[] parent = levels.get(levels.size() - 1);
          levels.add(new int[] {parent[1]++, 0});
          int[] path = new int[levels.size() - 1];
          for (int i = 0; i < path.length; i++) {
            path[i] = levels.get(i + 1)[0];
          }
          for (String[] kind : REFERENCES) {
            String href = atts.getValue("", kind[2]);
            if (kind[0].equals(uri) && kind[1].equals(localName) && href != null) {
              try {
                String target = new URL(new URL(systemId), href).toString();
                int hash = target.indexOf('#');
                target = hash == -1 ? target : target.substring(0, hash);
                Reference ref = refs.get(target);
                if (ref == null) {
                  ref = new Reference(systemId, target, Integer.parseInt(kind[3]));
                  refs.put(target, ref);
                }
                ref.getOccurrences().add(new Reference.Occurrence(new int[] {
                    line, column, locator.getLineNumber(), locator.getColumnNumber()},
                    new XMLAnchor(path)));
              } catch (MalformedURLException e) {
                LOGGER.warn(e.getMessage(), e);
              }
            }
          }
          mark();
        }

        /**
         * Keeps where the last event ended, where the next element starts.
         */
        private void mark() {
          line = locator.getLineNumber();
          column = locator.getColumnNumber();
        }
      });
    } catch (SAXException | IOException | ParserConfigurationException e) {
      LOGGER.debug(e.getMessage(), e);
    }
    return new ArrayList<Reference>(refs.values());
  }
}
