package ro.dalvetec.basic.execution;

/**
 * Thrown when the user stops an operation.
 */
public class StoppedByUserException extends Exception {

  private static final long serialVersionUID = 1L;
}
