package ro.dalvetec.ui;

import java.net.URL;

/**
 * Gives a location to start from.
 */
public interface LocationProvider {

  /**
   * @return The location, may be <code>null</code>.
   */
  URL getLocation();
}
