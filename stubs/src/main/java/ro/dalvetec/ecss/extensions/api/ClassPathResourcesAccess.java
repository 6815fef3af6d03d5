// Stand-in for the visual editing core's access for extensions (the engine cannot be had here).
package ro.dalvetec.ecss.extensions.api;
import java.net.URL;

/**
 * Gives the class path of a document type.
 */
public interface ClassPathResourcesAccess {
  /** @return The class path resources. */
  URL[] getClassPathResources();
}
