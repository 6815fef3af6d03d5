package ro.dalvetec.exml.modules.deps;

import java.util.ArrayList;
import java.util.List;

import ro.dalvetec.exml.editor.Anchor;

/**
 * The references of one resource to another, one occurrence for each place.
 */
public class Reference {

  /** An inclusion: xsl:include, xs:include, RNG include, Schematron include. */
  public static final int INCLUDE = 1;
  /** An import: xsl:import, xs:import, WSDL import. */
  public static final int IMPORT = 2;
  /** An xs:redefine. */
  public static final int REDEFINE = 4;
  /** An RNG externalRef. */
  public static final int EXTERNAL_REF = 5;
  /** An XInclude. */
  public static final int XINCLUDE = 6;

  /**
   * The system ID of the resource that refers.
   */
  private final String source;
  /**
   * The system ID referred to.
   */
  private final String target;
  /**
   * The kind of reference.
   */
  private final int type;
  /**
   * The places of the reference in the source.
   */
  private final List<Occurrence> occurrences = new ArrayList<Occurrence>();

  /**
   * Constructor.
   * 
   * @param source The system ID of the resource that refers.
   * @param target The system ID referred to.
   * @param type The kind of reference.
   */
  public Reference(String source, String target, int type) {
    this.source = source;
    this.target = target;
    this.type = type;
  }

  public String getSource() {
    return source;
  }

  public String getTarget() {
    return target;
  }

  public int getType() {
    return type;
  }

  public List<Occurrence> getOccurrences() {
    return occurrences;
  }

  /**
   * A place of a reference.
   */
  public static class Occurrence {

    /**
     * Start line, start column, end line, end column.
     */
    private final int[] positions;
    /**
     * The anchor of the referring element.
     */
    private final Anchor anchor;

    /**
     * Constructor.
     * 
     * @param positions Start line, start column, end line, end column (-1 when unknown).
     * @param anchor The anchor of the referring element.
     */
    public Occurrence(int[] positions, Anchor anchor) {
      this.positions = positions;
      this.anchor = anchor;
    }

    /**
     * @return Start line, start column, end line, end column (-1 when unknown).
     */
    public int[] getPositions() {
      return positions;
    }

    public Anchor getAnchor() {
      return anchor;
    }
  }
}
