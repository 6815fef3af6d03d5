package ro.dalvetec.exml.editor;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import ro.dalvetec.basic.util.URLUtil;
import ro.dalvetec.exml.plugin.lock.LockException;

/**
 * Locks the local files that are edited, with a lock file beside each one that names the user.
 */
public class LockManager {

  private static final LockManager INSTANCE = new LockManager();
  private final Set<String> held = new HashSet<String>();

  /**
   * @return The manager.
   */
  public static LockManager getInstance() {
    return INSTANCE;
  }

  private static String user() {
    String host;
    try {
      host = InetAddress.getLocalHost().getHostName();
    } catch (IOException e) {
      host = "localhost";
    }
    return System.getProperty("user.name") + "@" + host;
  }

  private static File lockFile(URL url) {
    File file = URLUtil.getCanonicalFileFromFileUrl(url);
    return file == null ? null : new File(file.getParentFile(), "." + file.getName() + ".lock");
  }

  /**
   * @param url The document.
   * @throws LockException When another user holds its lock.
   */
  public synchronized void lock(URL url) throws LockException {
    File lock = lockFile(url);
    if (lock == null) {
      return;
    }
    try {
      if (lock.exists()) {
        String owner = Files.readString(lock.toPath(), StandardCharsets.UTF_8).trim();
        if (!owner.equals(user())) {
          throw new LockException(url, owner);
        }
      }
      Files.writeString(lock.toPath(), user(), StandardCharsets.UTF_8);
      held.add(lock.getPath());
    } catch (IOException e) {
      // A folder that cannot be written holds no lock.
    }
  }

  /**
   * @param url The document.
   * @param access Not used.
   */
  public synchronized void unlock(URL url, Object access) {
    File lock = lockFile(url);
    if (lock != null && held.remove(lock.getPath())) {
      lock.delete();
    }
  }
}
