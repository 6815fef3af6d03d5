package ro.dalvetec.ecss;

import ro.dalvetec.document.DocumentPositionedInfo;

/**
 * Told of the problems found while a document is read.
 */
public interface ProblemReporter {

  /**
   * @param problemIndex The kind of problem.
   * @param dpi The problem.
   */
  void report(int problemIndex, DocumentPositionedInfo dpi);
}
