/*
 * Declares alarm states as a BitSet, plus a counter value.
 */
package org.zalriza.elementary.alarm;

import java.util.BitSet;

public interface AlarmService {
	public BitSet getAlarms();
	public long getCounter();
}
