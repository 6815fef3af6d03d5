package com.valtevik.editor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Event;

import ro.dalvetec.exml.workspace.api.editor.page.author.actions.ActionPerformedListener;
import ro.dalvetec.i18n.Translator;
import ro.dalvetec.i18n.TranslatorManager;

/**
 * The base of the plug-in's JFace actions. Running the action calls
 * {@link #performWithEvent(Event)}, which calls {@link #execute()}, which calls {@link #perform()},
 * which calls {@link #performAction()}: a subclass overrides the one hook it needs.
 */
public abstract class DitaMapAction extends Action {

  /**
   * Translates the message keys given as names.
   */
  private static final Translator translator = TranslatorManager.getTranslator();

  /**
   * Translates the message keys of the subclasses.
   */
  protected static final Translator messages = translator;

  /**
   * The ID of the action: the message key or text it was created with.
   */
  private final String actionId;

  /**
   * Listeners told after the action has run.
   */
  private final List<ActionPerformedListener> listeners = new ArrayList<ActionPerformedListener>();

  /**
   * Constructor.
   * 
   * @param nameKey A message key, or a text that is already translated (shown as it is).
   * @param category The category of the action, may be <code>null</code>.
   */
  public DitaMapAction(String nameKey, String category) {
    this(nameKey, category, null);
  }

  /**
   * Constructor.
   * 
   * @param nameKey A message key, or a text that is already translated (shown as it is).
   * @param category The category of the action, may be <code>null</code>.
   * @param icon The icon, may be <code>null</code>.
   */
  public DitaMapAction(String nameKey, String category, ImageDescriptor icon) {
    // A key with no message is shown as it is, so a translated text keeps its label.
    super(nameKey == null ? null : translator.getString(nameKey));
    this.actionId = category == null ? nameKey : category + "/" + nameKey;
    setId(actionId);
    if (icon != null) {
      setImageDescriptor(icon);
    }
  }

  /**
   * @return The ID of the action.
   */
  public String getActionId() {
    return actionId;
  }

  @Override
  public void run() {
    runWithEvent(null);
  }

  @Override
  public void runWithEvent(Event event) {
    performWithEvent(event);
    for (ActionPerformedListener listener : new ArrayList<ActionPerformedListener>(listeners)) {
      listener.afterActionPerformed(this);
    }
  }

  /**
   * Runs the action for an event.
   * 
   * @param event The event, <code>null</code> when run from code.
   */
  public void performWithEvent(Event event) {
    execute();
  }

  /**
   * Runs the action.
   */
  public void execute() {
    perform();
  }

  /**
   * Runs the action.
   */
  protected void perform() {
    performAction();
  }

  /**
   * Runs the action. Does nothing unless overridden.
   */
  protected void performAction() {
  }

  /**
   * @param listener Told after the action has run.
   */
  public void addActionPerformedListener(ActionPerformedListener listener) {
    listeners.add(listener);
  }

  /**
   * @param listener The listener to remove.
   */
  public void removeActionPerformedListener(ActionPerformedListener listener) {
    listeners.remove(listener);
  }
}
