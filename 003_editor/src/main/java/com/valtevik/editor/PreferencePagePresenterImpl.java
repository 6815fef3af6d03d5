package com.valtevik.editor;

import ro.dalvetec.exml.PreferencePagePresenter;

/**
 * Presents the preference pages of the plug-in in the workbench.
 */
public class PreferencePagePresenterImpl implements PreferencePagePresenter {
}
