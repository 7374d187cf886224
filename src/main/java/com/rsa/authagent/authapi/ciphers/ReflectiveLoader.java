package com.rsa.authagent.authapi.ciphers;

import java.lang.reflect.InvocationTargetException;

/**
 * Creates a crypto library's objects through their static factory.
 */
class ReflectiveLoader {

	/**
	 * Calls the type's public static <code>getInstance(String, String)</code>.
	 * @param type the type to create
	 * @param name the algorithm's name
	 * @param device the device's name
	 * @return the new object
	 * @throws Exception what the factory throws, or a reflection failure
	 */
	static <T> T newInstance(Class<T> type, String name, String device) throws Exception {
		try {
			return type.cast(type.getMethod("getInstance", String.class, String.class).invoke(null, name, device));
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Exception)
				throw (Exception)e.getCause();
			throw e;
		}
	}
}
