package ro.dalvetec.ecss.component;

import ro.dalvetec.ecss.controller.AuthorController;

/**
 * The visual editing component of a map.
 */
public interface MapEditorComponent extends AuthorEditorComponent {

  @Override
  AuthorController getController();
}
