/*
 * Declares callbacks that attach or detach a GeoFencing from a consumer.
 */
package org.zalriza.elementary.geofencing;

public interface GeoFencingInjector {
	public void setGeoFencing(GeoFencing gf);
	public void unsetGeoFencing(GeoFencing gf);
}
