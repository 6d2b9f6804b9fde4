/*
 * Declares callbacks that attach or detach a Database from a consumer.
 */
package org.zalriza.elementary.database;

public interface DatabaseInjector {
	public void setDatabase(Database ds);
	public void unsetDatabase(Database ds);
}
