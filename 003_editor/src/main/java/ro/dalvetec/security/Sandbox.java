package ro.dalvetec.security;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Runs code outside the restrictions of the sandbox that extensions run in.
 */
public class Sandbox {

  /**
   * @param action The code.
   * @return What the code returns.
   */
  @SuppressWarnings("removal")
  public static <T> T runWithAllPerms(PrivilegedAction<T> action) {
    return AccessController.doPrivileged(action);
  }
}
