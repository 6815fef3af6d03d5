// Stand-in for the visual editing core's action context (the engine cannot be had here).
package ro.dalvetec.ecss.component.ui.actions.context;

/**
 * The context in which actions of the visual editing core run.
 */
public class ActionContext {
}
