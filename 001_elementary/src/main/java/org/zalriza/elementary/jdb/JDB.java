/*
 * Declares a journal that writes messages to named streams, with sync and date-based file naming.
 */
package org.zalriza.elementary.jdb;

import java.util.Date;

/**
 * JournalDataBase 
 *
 */

public interface JDB {
	public void journalize(String streamName, String message);
	public void sync();
	public int getCheckPeriod();
	public String getScheduledFilename(Date date);
	public String getRootPath();
}
