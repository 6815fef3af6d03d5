package ro.dalvetec.ecss.extensions.api.component.listeners;

import java.net.URL;

/**
 * Opens the URLs that an embedded editor asks to be opened.
 */
public interface OpenURLHandler {

  /**
   * @param url The URL to open.
   */
  void handleOpenURL(URL url);
}
