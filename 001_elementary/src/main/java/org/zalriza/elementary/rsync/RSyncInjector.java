/*
 * Declares callbacks for handing an RSync service in and withdrawing it.
 */
package org.zalriza.elementary.rsync;

/**
 * Rsync service injector
 */
public interface RSyncInjector {
    void setRSync(RSync rsync);
    void unsetRSync(RSync rsync);
}
