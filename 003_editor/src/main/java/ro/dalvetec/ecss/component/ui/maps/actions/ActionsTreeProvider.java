package ro.dalvetec.ecss.component.ui.maps.actions;

/**
 * Gives the tree that the map actions work on.
 */
public interface ActionsTreeProvider {

  /** @return The tree. */
  ActionsTree getAuthorActionsTree();
}
