/*
 * Declares callbacks that attach or detach a JDB from a consumer.
 */
package org.zalriza.elementary.jdb;

public interface JDBInjector {
	public void setJdb(JDB jdb);
	public void unsetJdb(JDB jdb);
}
