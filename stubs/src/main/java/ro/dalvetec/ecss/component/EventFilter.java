// Stand-in for the visual editing core's listener filters (the engine cannot be had here).
package ro.dalvetec.ecss.component;

/**
 * Decides whether and on which thread an event reaches a listener.
 */
public interface EventFilter {

  /**
   * @param eventType The kind of event, one of the AuthorListenerAdapter constants.
   * @param delivery Delivers the event to the listener.
   */
  void dispatch(int eventType, Runnable delivery);
}
