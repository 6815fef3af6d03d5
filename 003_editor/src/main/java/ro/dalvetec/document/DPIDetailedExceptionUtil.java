package ro.dalvetec.document;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import ro.dalvetec.exml.editor.xmleditor.ErrorListException;

/**
 * Gathers the details of exceptions, with the document where they happened.
 */
public class DPIDetailedExceptionUtil {

  /**
   * @param exception An exception.
   * @return Its message, its stack trace and, for a list of problems, the system ID of the first.
   */
  public static DetailedExceptionInfo getDetailedExceptionStackTrace(Throwable exception) {
    StringWriter trace = new StringWriter();
    try (PrintWriter writer = new PrintWriter(trace)) {
      exception.printStackTrace(writer);
    }
    String failURL = null;
    if (exception instanceof ErrorListException) {
      List<DocumentPositionedInfo> problems = ((ErrorListException) exception).getErrorList();
      if (problems != null && !problems.isEmpty()) {
        failURL = problems.get(0).getSystemID();
      }
    }
    return new DetailedExceptionInfo(exception.getMessage() != null ? exception.getMessage() : exception.toString(),
        trace.toString(), failURL);
  }
}
