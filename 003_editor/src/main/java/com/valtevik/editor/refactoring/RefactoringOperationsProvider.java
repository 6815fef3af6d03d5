package com.valtevik.editor.refactoring;

import com.valtevik.editor.editors.dita.keys.RenameKeyOperations;

import java.util.List;

import ro.dalvetec.exml.xmlrefactory.command.IXMLRefactoryOperation;

/**
 * The XML refactoring operations of the plug-in.
 */
public class RefactoringOperationsProvider {

  /**
   * The operations.
   */
  private static final List<IXMLRefactoryOperation> OPERATIONS =
      List.<IXMLRefactoryOperation>of(new RenameKeyOperations.RenameKeyOperation());

  /**
   * @return The operations.
   */
  public static List<IXMLRefactoryOperation> getOperations() {
    return OPERATIONS;
  }
}
