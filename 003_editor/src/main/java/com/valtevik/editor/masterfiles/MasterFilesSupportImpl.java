package com.valtevik.editor.masterfiles;

import ro.dalvetec.exml.masterfiles.MasterFilesSupport;

/**
 * The main files support of the plug-in.
 */
public class MasterFilesSupportImpl implements MasterFilesSupport {
}
