/*
 * Declares Properties lookup by PID, with a shared key constant.
 */
package org.zalriza.elementary.directory;

import java.util.Properties;

public interface Directory {

	public static final String KEY =
		"org.zalriza.elementary.directory.key";

	public Properties getProperty(String pid);

}
