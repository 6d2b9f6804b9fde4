/*
 * Declares a source of alarms reported with its producer PID.
 */
package org.zalriza.elementary.alarm;

import java.util.List;

public interface AlarmProvider {
	public List getAlarm();
	public String getProducerPID();
}
