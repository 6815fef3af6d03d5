package ro.dalvetec.options;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps options under keys.
 */
public class OptionsStorage {

	/**
	 * The array options, by key.
	 */
	private final Map<String, Object[]> arrays = new HashMap<String, Object[]>();

	/**
	 * @param key The key.
	 * @param componentClass The class of the elements.
	 * @return A copy of the stored array, as an array of the given class, or <code>null</code>
	 * when nothing is stored under the key.
	 */
	public synchronized Object[] getObjectArrayProperty(String key, Class<?> componentClass) {
		Object[] stored = arrays.get(key);
		if (stored == null) {
			return null;
		}
		Object[] copy = (Object[]) Array.newInstance(componentClass, stored.length);
		System.arraycopy(stored, 0, copy, 0, stored.length);
		return copy;
	}

	/**
	 * @param key The key.
	 * @param value The array to store a copy of.
	 */
	public synchronized void setObjectArrayProperty(String key, Object[] value) {
		arrays.put(key, value.clone());
	}
}
