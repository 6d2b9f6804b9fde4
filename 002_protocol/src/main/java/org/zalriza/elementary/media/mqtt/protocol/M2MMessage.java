/*
 * Carries the fields that M2MMessageParser turns into bytes and back; the setters store values
 * unchecked, and the version is not stored but always read from ParserV1.VERSION.
 */
package org.zalriza.elementary.media.mqtt.protocol;

import java.util.Date;

/**
 * An M2M message: origin, connection status, position, date, MIME type and payload.
 */
public class M2MMessage {
	private boolean fromServer;
	private byte connectionStatus;
	/**
	 * Lat and lon stay 0 after decoding a message from the server, because that encoding leaves
	 * them out.
	 */
	private double lat;
	private double lon;
	private Date date;
	private String mime;
	private byte[] data;

	/* Messages are laid out by the one parser version there is */
	public byte getVersion() {
		return ParserV1.VERSION;
	}

	public boolean isFromServer() {
		return fromServer;
	}

	public void setFromServer(boolean fromServer) {
		this.fromServer = fromServer;
	}

	public byte getConnectionStatus() {
		return connectionStatus;
	}

	public void setConnectionStatus(byte connectionStatus) {
		this.connectionStatus = connectionStatus;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getMime() {
		return mime;
	}

	public void setMime(String mime) {
		this.mime = mime;
	}

	public byte[] getData() {
		return data;
	}

	/**
	 * The array itself is kept, not copied, so later changes by the caller show in the message.
	 */
	public void setData(byte[] data) {
		this.data = data;
	}
}
