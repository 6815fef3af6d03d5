package ro.dalvetec.cssvalidator.properties.generic;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilder;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.w3c.css.parser.AtRule;
import org.w3c.css.util.ApplContext;
import org.w3c.css.values.CssExpression;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Holds a CSS vocabulary read from an XML file: properties with their allowed values and types,
 * property aliases, pseudo-classes, pseudo-elements and at-rules. Subclasses decide
 * pseudo-function support and which properties are ignored.
 */
public abstract class CssCustomValidatorFactory {

  /**
   * The set of supported properties.
   */
  private final Map<String, CSSCustomProperty> properties = new HashMap<>();
  
  /**
   * The set of supported pseudo-classes. Many of them, especially the link ones, are context-sensitive,
   * therefore only their existence is checked, but not the context in which they are used.
   */
  private final Set<String> pseudoClasses = new HashSet<>();

  /**
   * The set of supported pseudo-element.
   */
  private final Set<String> pseudoElements = new HashSet<>();

  /**
   * The set of supported at-rules.
   */
  private final Set<String> atRules = new HashSet<>();

  /**
   * Property alias map. The key is the alias property name, the value is
   * the name of the real property.
   */
  private final Map<String, String> aliasProperties = new HashMap<>();

  /**
   * Initialize properties vocabulary based on the validation file stream.
   *
   * @param validationXml The XML document with the properties vocabulary file.
   * @throws IllegalArgumentException If the file cannot be read or is not well-formed XML.
   */
  public void initialize(URL validationXml) {
    // The URL's string form becomes the system ID, so the parser opens the resource itself and can
    // resolve relative references against it.
    InputSource is = new InputSource(validationXml.toString());
    initialize(is);
  }

  /**
   * Initialize properties vocabulary based on the validation file stream.
   *
   * @param is The stream with the validation file.
   * @throws IllegalArgumentException If the stream cannot be read or is not well-formed XML.
   */
  public void initialize(InputSource is) {
    try {
      DocumentBuilderFactoryImpl documentBuilderFactoryImpl = new DocumentBuilderFactoryImpl();
      // Required because elements are matched by getLocalName, which returns null for nodes built
      // without namespace awareness.
      documentBuilderFactoryImpl.setNamespaceAware(true);
      // Do not resolve external entities
      documentBuilderFactoryImpl.setFeature("http://xml.org/sax/features/external-general-entities", false);
      documentBuilderFactoryImpl.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = documentBuilderFactoryImpl.newDocumentBuilder();
      Document document = builder.parse(is);
      Element documentElement = document.getDocumentElement();
      // Only direct children of the root are read. The root's own name is not checked, and unknown
      // child elements fall through the switch without effect.
      for (Node propertyNode = documentElement.getFirstChild(); propertyNode != null;
        propertyNode = propertyNode.getNextSibling()) {
        if (propertyNode.getNodeType() == Node.ELEMENT_NODE) {
          String propName = propertyNode.getLocalName();
          switch (propName) {
            case "property":
              processProperty(propertyNode);
              break;

            case "pseudos":
              // Iterate over all children, search for <pseudo> elements, noone else is expected
              iterateChildrenForSpecificOnes(propertyNode, "pseudo", attrs -> {
                Node name = attrs.getNamedItem("name");
                Node type = attrs.getNamedItem("type");
                if (name != null && type != null) {
                  // A type of "class" selects the pseudo-class set; any other type value selects
                  // the pseudo-element set. Duplicates collapse because both are sets.
                  Set<String> whereToAdd = "class".equals(type.getNodeValue()) ? pseudoClasses : pseudoElements;
                  whereToAdd.add(name.getNodeValue());
                }
              });
              break;
            case "at-rules":
              // Iterate over all children, search for <at-rule> elements, noone else is expected
              iterateChildrenForSpecificOnes(propertyNode, "at-rule", attrs -> {
                // At-rule entries without a name are dropped; names are stored untrimmed.
                Node name = attrs.getNamedItem("name");
                if (name != null) {
                  atRules.add(name.getNodeValue());
                }
              });
              break;
          }
        }
      }

    }
    catch (Exception e) {
      // The vocabulary could not be read; it stays as loaded so far and the caller is told.
      throw new IllegalArgumentException("The CSS vocabulary could not be read: " + e.getMessage(), e);
    }
  }

  /**
   * Process an XML node describing a CSS property.
   *
   * @param propertyNode The XML node to be processed.
   */
  private void processProperty(Node propertyNode) {
    NamedNodeMap attributes = propertyNode.getAttributes();
    String propName = getPropertyName(attributes);
    if (propName == null) {
      // Ignore properties without names.
      return;
    }

    // The alias check comes first: a property with alias_for registers only the alias, and its
    // values and types are not read. A blank alias_for registers nothing at all.
    Node aliasFor = attributes.getNamedItem("alias_for");
    if (aliasFor != null) {
      // The target name is not checked against the known properties. A later alias with the same
      // name replaces the earlier one.
      String aliasForName = aliasFor.getNodeValue().trim();
      if (aliasForName.length() > 0) {
        // Register property alias.
        aliasProperties.put(propName, aliasForName);
      }
    }
    else {
      // Types are split on single spaces, e.g. "length percentage" gives ["length", "percentage"].
      // Without the attribute, null is passed.
      Node valuesTypesNode = attributes.getNamedItem("values_types");
      String valuesTypes = null;
      if (valuesTypesNode != null) {
        valuesTypes = valuesTypesNode.getNodeValue();
      }

      // Value names are trimmed and blank ones dropped; the list stays empty if there are no value
      // children.
      List<String> possibleValues = new ArrayList<>();
      iterateChildrenForSpecificOnes(propertyNode,
          "value",
          attrs -> {
            Node name = attrs.getNamedItem("name");
            if (name != null) {
              String value = name.getNodeValue().trim();
              if (value.length() > 0) {
                possibleValues.add(value);
              }
            }
          });

      // A name defined more than once accumulates the values and types of every definition instead
      // of replacing the earlier one.
      CSSCustomProperty existingProp = properties.get(propName);
      if (existingProp == null) {
        properties.put(propName,
            new CSSCustomProperty(propName,
                possibleValues,
                valuesTypes != null ? valuesTypes.split(" ") : null));
      }
      else {
        // The property was already defined, merge the new values into it.
        existingProp.mergeValues(possibleValues,
            valuesTypes != null ? valuesTypes.split(" ") : null);
      }
    }
  }

  /**
   * Retrieves the property name ("name" attribute)
   *
   * @param attributes The attributes to retrieve the name from.
   * @return The property name.
   */
  private static String getPropertyName(NamedNodeMap attributes) {
    // The name is trimmed; a missing or blank name gives null, which makes the caller skip the
    // element.
    Node propNameNode = attributes.getNamedItem("name");
    if (propNameNode != null) {
      String propName = propNameNode.getNodeValue().trim();
      if (!propName.isEmpty()) {
        return propName;
      }
    }
    return null;
  }

  /**
   * Iterate over all children, search for elements with the desired name and invoke
   * the consumer for their attributes.
   *
   * @param propertyNode         Node to iterate over its children.
   * @param childNodeLocalName   Local name of the child nodes to call the consumer for.
   * @param consumer             Handler to be called for the attributes of the searched child node.
   */
  private static void iterateChildrenForSpecificOnes(Node propertyNode,
      String childNodeLocalName,
      Consumer<NamedNodeMap> consumer) {
    // Children of any node type are checked by local name. Text and comment nodes have a null
    // local name and never match; nodes with no attributes are skipped.
    NodeList childNodes = propertyNode.getChildNodes();
    if (childNodes != null) {
      int length = childNodes.getLength();
      for (int i = 0; i < length; i++) {
        Node item = childNodes.item(i);
        if (childNodeLocalName.equals(item.getLocalName())) {
          NamedNodeMap attrs = item.getAttributes();
          if (attrs != null) {
            consumer.accept(attrs);
          }
        }
      }
    }
  }

  /**
   * Check if the property with the given name is supported.
   *
   * @param propertyName The name of the property to check.
   * @return <code>true</code> if the given property is supported.
   */
  public boolean supportsProperty(String propertyName) {
    // Only real property names count; an alias has to be resolved with getPropertyForAlias first.
    return properties.containsKey(propertyName);
  }
  
  /**
   * Get the real name of the property with the given alias.
   *
   * @param alias The alias of the property.
   *
   * @return The real name of the property or <code>null</code>
   * if the given alias is not registered for a property.
   */
  public String getPropertyForAlias(String alias) {
    return aliasProperties.get(alias);
  }

  /**
   * Get the CSS property instance that serves as a validator for the given property.
   *
   * @param ac          ApplContext instance.
   * @param atRule      At-rule.
   * @param property    Property name.
   * @param expression  Expression.
   *
   * @return The validator CSSProperty instance or <code>null</code>.
   * @throws Exception In case of property validation issues.
   */
  public synchronized CSSCustomProperty createProperty(ApplContext ac, AtRule atRule, String property, CssExpression expression) throws Exception {
    // Every call with the same name returns the same stored instance; null if the name is unknown.
    return properties.get(property);
  }

  /**
   * Checks if the profile supports the given pseudo class.
   *
   * @param profile The profile to check.
   * @param pseudoClass The pseudo class to check.
   *
   * @return <code>true</code> if the given pseudo class is defined
   * for the given profile.
   */
  public boolean containsPseudoClass(String profile, String pseudoClass) {
    // Lookup is exact and case-sensitive.
    return pseudoClasses.contains(pseudoClass);
  }
  
  /**
   * Checks if the profile supports the given pseudo element.
   *
   * @param profile The profile to check.
   * @param pseudoElement The pseudo element to check.
   *
   * @return <code>true</code> if the given pseudo element is defined
   * for the given profile.
   */
  public boolean containsPseudoElement(String profile, String pseudoElement) {
    return pseudoElements.contains(pseudoElement);
  }
  
  /**
   * @return The property aliases: alias name to the name of the real property.
   */
  public Map<String, String> getAliases() {
    return aliasProperties;
  }

  /**
   * @return The supported pseudo-classes.
   */
  public Set<String> getPseudoClasses() {
    return pseudoClasses;
  }

  /**
   * @return The supported pseudo-elements.
   */
  public Set<String> getPseudoElements() {
    return pseudoElements;
  }

  /**
   * Get the supported at-rules.
   *
   * @return The supported at-rules.
   */
  public Set<String> getAtRules() {
    // Returns the internal set itself, so changes made by a caller change the vocabulary.
    return atRules;
  }

  /**
   * Check if the given pseudo function is supported for the specified pseudo class.
   *
   * @param profile The profile to check.
   * @param pseudoClass The pseudo-class to check for.
   * @param pseudoFunction The pseudo function to check for.
   *
   * @return <code>true</code> if the given pseudo-class can be used as
   *         function and if the given function is one of its allowed functions.
   */
  public abstract boolean containsPseudoFunction(String profile, String pseudoClass, String pseudoFunction);

  /**
   * Check if the given property is ignored/dummy/transparent.
   *
   * @param property The property name to check.
   *
   * @return <code>true</code> if the given property is ignored.
   */
  public abstract boolean propertyIsIgnored(String property);

  /**
   * Get the map of supported properties, keyed by property name.
   *
   * @return The supported properties.
   */
  public Map<String, CSSCustomProperty> getProperties() {
    // Returns the internal map itself, so changes made by a caller change the vocabulary.
    return properties;
  }
}
