/*
 * Declares a geofencing source that returns a set of zones.
 */
package org.zalriza.elementary.geofencing;

import java.util.Set;

public interface GeoFencing {
	public Set getZone() ;
}
