// Stand-in for the build's obfuscation markers (they cannot be had here).
package ro.dalvetec.annotations.obfuscate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class whose names the build keeps.
 */
@Retention(RetentionPolicy.CLASS)
public @interface SkipObfuscate {
  /** @return For the classes. */
  SkipLevel classes();
  /** @return For the fields. */
  SkipLevel fields();
  /** @return For the methods. */
  SkipLevel methods();
}
