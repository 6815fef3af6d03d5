package ro.dalvetec.ecss;

/**
 * The model of a document that the editing core builds, with the reporter of its problems.
 */
public class XmlDocumentModel {

  private static final String[] PROBLEM_TYPES = {"Warning", "Error", "Fatal"};
  private final Object owner;
  private ProblemReporter problemReporter;

  /**
   * @param owner The component that shows the document.
   */
  public XmlDocumentModel(Object owner) {
    this.owner = owner;
  }

  /** @return The component that shows the document. */
  public Object getOwner() {
    return owner;
  }

  /** @param problemReporter Told of the problems. */
  public void setProblemReporter(ProblemReporter problemReporter) {
    this.problemReporter = problemReporter;
  }

  /** @return Told of the problems, may be <code>null</code>. */
  public ProblemReporter getProblemReporter() {
    return problemReporter;
  }

  /**
   * @param problemIndex The kind of problem.
   * @return Its name.
   */
  public static String getProblemTypeName(int problemIndex) {
    return problemIndex >= 0 && problemIndex < PROBLEM_TYPES.length ? PROBLEM_TYPES[problemIndex] : "Problem";
  }
}
