package org.zalriza.elementary.useradmin;

/**
 * User session service, handed in through UserSessionServiceInjector.
 */
public interface UserSessionService {
}
