/*
 * Declares a set and unset callback pair for receiving a UserSessionService.
 */
package org.zalriza.elementary.useradmin;

public interface UserSessionServiceInjector {
    public void setUserSessionService(UserSessionService sessionService);
    public void unsetUserSessionService(UserSessionService sessionService);
}
