package ro.dalvetec.basic.util;

/**
 * Compares objects that may be <code>null</code>.
 */
public class Equaler {

  /**
   * @param o1 The first object, may be <code>null</code>.
   * @param o2 The second object, may be <code>null</code>.
   * @return <code>true</code> if both are <code>null</code> or they are equal.
   */
  public static boolean verifyEquals(Object o1, Object o2) {
    return o1 == null ? o2 == null : o1.equals(o2);
  }
}
