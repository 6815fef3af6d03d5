package ro.dalvetec.exml.editor;

/**
 * The categories of problems.
 */
public class ProblemTabs {

  /** The problems of the visual editing. */
  public static final int AUTHOR = 3;
}
