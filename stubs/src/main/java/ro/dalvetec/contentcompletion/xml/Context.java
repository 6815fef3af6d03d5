// Stand-in for the content completion engine's context (the engine cannot be had here).
package ro.dalvetec.contentcompletion.xml;

import java.util.Stack;

/**
 * Where completion is asked: the elements from the root (bottom) to the innermost (top).
 */
public class Context {

  private final Stack<ContextElement> elementStack = new Stack<ContextElement>();

  public Stack<ContextElement> getElementStack() {
    return elementStack;
  }
}
