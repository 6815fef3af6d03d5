package com.valtevik.editor.editors.dita;

import com.valtevik.editor.editors.dita.maptree.DitaMapTreeView;

import java.net.URL;

/**
 * What the plug-in reaches of the maps manager editor.
 */
public interface DITAMapsManagerEditorAccess {

  /** @return The map tree. */
  DitaMapTreeView getMapTree();

  /**
   * @param includeReferredResources Also the images and other resources.
   * @param includeNestedMaps Also the nested maps.
   * @return The resources of the selected nodes.
   */
  URL[] getSelectedUrls(boolean includeReferredResources, boolean includeNestedMaps);
}
