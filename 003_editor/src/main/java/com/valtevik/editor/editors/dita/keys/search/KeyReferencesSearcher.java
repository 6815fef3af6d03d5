package com.valtevik.editor.editors.dita.keys.search;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.helpers.DefaultHandler;

import ro.dalvetec.ecss.dita.DitaMapContext;
import ro.dalvetec.ecss.dita.reference.keyref.KeyInfo;
import ro.dalvetec.exml.WorkspaceAccess;

/**
 * Searches the references to keys: the keyref and conkeyref attributes that name them, in the
 * DITA files that the root map of the DITA context (else the maps defining the keys) refers to.
 */
public class KeyReferencesSearcher {

  /**
   * Searches and shows the references found as results.
   * 
   * @param keys The keys.
   * @param scope The files searched, <code>null</code> for those that the root map of the DITA
   * context, else the maps defining the keys, refer to at any depth.
   * @return The references: "system ID:line:column: element attribute=value".
   */
  public List<String> searchReferences(KeyInfo[] keys, List<URL> scope) {
    Set<String> names = new LinkedHashSet<String>();
    Set<URL> files = new LinkedHashSet<URL>();
    for (KeyInfo key : keys) {
      names.add(key.getKeyName());
      if (scope == null) {
        collectFiles(DitaMapContext.getCurrentMapURL() != null ? DitaMapContext.getCurrentMapURL()
            : key.getDefinitionLocation(), files);
      }
    }
    if (scope != null) {
      files.addAll(scope);
    }
    List<String> found = new ArrayList<String>();
    for (URL file : files) {
      parse(file, new DefaultHandler() {
        Locator locator;

        @Override
        public void setDocumentLocator(Locator l) {
          locator = l;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) {
          for (String attribute : new String[] {"keyref", "conkeyref"}) {
            String value = atts.getValue(attribute);
            if (value != null && names.contains(value.replaceAll("[/.].*", ""))) {
              found.add(file + ":" + locator.getLineNumber() + ":" + locator.getColumnNumber() + ": "
                  + qName + " " + attribute + "=" + value);
            }
          }
        }
      });
    }
    WorkspaceAccess.getInstance().showResults("Key references", found);
    return found;
  }

  /**
   * Adds a file and, at any depth, the local DITA and map files it refers to through href.
   * 
   * @param file The file.
   * @param files Receives the files.
   */
  public static void collectFiles(URL file, Set<URL> files) {
    if (file != null && files.add(file)) {
      List<URL> refs = new ArrayList<URL>();
      parse(file, new DefaultHandler() {
        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) {
          String href = atts.getValue("href");
          String scope = atts.getValue("scope");
          if (href != null && !"external".equals(scope) && href.replaceAll("#.*", "").matches("(?s).*\\.(dita|ditamap|xml)")) {
            try {
              refs.add(new URL(file, href.replaceAll("#.*", "")));
            } catch (MalformedURLException e) {
              // Not a reference to follow.
            }
          }
        }
      });
      for (URL ref : refs) {
        collectFiles(ref, files);
      }
    }
  }

  /**
   * Parses a file without its DTD; a file that cannot be read is skipped.
   * 
   * @param file The file.
   * @param handler Receives the content.
   */
  private static void parse(URL file, DefaultHandler handler) {
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.newSAXParser().parse(file.toExternalForm(), handler);
    } catch (IOException | org.xml.sax.SAXException | javax.xml.parsers.ParserConfigurationException e) {
      // Not searched.
    }
  }
}
