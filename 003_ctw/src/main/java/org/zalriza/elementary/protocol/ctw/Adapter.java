/*
 * Declares one conversion: adapting an object to a requested class.
 */
package org.zalriza.elementary.protocol.ctw;

public interface Adapter {
	Object adapt(Object object, Class clazz);
}
