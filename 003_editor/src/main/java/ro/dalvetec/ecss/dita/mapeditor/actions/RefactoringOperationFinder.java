package ro.dalvetec.ecss.dita.mapeditor.actions;

import java.util.Collection;
import java.util.Optional;

import ro.dalvetec.exml.xmlrefactory.command.IXMLRefactoryOperation;

/**
 * Finds refactoring operations.
 */
public class RefactoringOperationFinder {

  /**
   * @param operations The operations.
   * @param id An ID.
   * @return The first operation with the ID.
   */
  public static Optional<IXMLRefactoryOperation> findOperation(Collection<? extends IXMLRefactoryOperation> operations, String id) {
    return operations.stream().filter(op -> id.equals(op.getId())).map(op -> (IXMLRefactoryOperation) op).findFirst();
  }
}
