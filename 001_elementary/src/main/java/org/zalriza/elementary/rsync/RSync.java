package org.zalriza.elementary.rsync;

/**
 * RSync service definition.
 */
public interface RSync {

    /**
     * Execute rsync command
     *
     * @param args in rsync compatible format
     */
    void rsync(String[] args);
}
