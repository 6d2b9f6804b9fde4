/*
 * Declares callbacks that attach or detach an AlarmProvider from a consumer.
 */
package org.zalriza.elementary.alarm;

public interface AlarmProviderInjector {
	public void setAlarmProvider( AlarmProvider provider );
	public void unsetAlarmProvider( AlarmProvider provider );
}
