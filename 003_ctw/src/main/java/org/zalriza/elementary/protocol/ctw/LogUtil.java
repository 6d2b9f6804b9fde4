/*
 * Static calls through one log4j Logger named after LogUtil, so the level set on that logger
 * decides what each call here prints.
 */
package org.zalriza.elementary.protocol.ctw;

import org.apache.log4j.Logger;

/**
 * Logging of the CTW protocol, over log4j.
 */
public class LogUtil {

	private static final Logger LOG = Logger.getLogger(LogUtil.class);

	public static boolean isDebugEnabled() {
		return LOG.isDebugEnabled();
	}

	public static void debug(String message) {
		LOG.debug(message);
	}

	public static void warn(String message) {
		LOG.warn(message);
	}
}
