/*
 * Declares callbacks that attach or detach a Directory from a consumer.
 */
package org.zalriza.elementary.directory;

/**
 * Directory injector interface
 *
 */

public interface DirectoryInjector {
	public void setDirectory(Directory directory);
	public void unsetDirectory(Directory directory);
}
