/*
 * Version 1 wire format, written and read in one fixed order: fingerprint byte 64, the version,
 * the from-server flag, a status byte, latitude and longitude (client messages only), the date as
 * epoch milliseconds, a length-prefixed MIME string, then the payload to the end. A client message
 * with no MIME has a 32-byte header before the payload, and a server message has a 16-byte header.
 */
package org.zalriza.elementary.media.mqtt.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class ParserV1 implements IM2MMessageParser {
	public final static byte VERSION = 0x1;
	
	public byte[] encode(M2MMessage m) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bout);
		out.writeByte(64);
		out.writeByte(VERSION);
		
		boolean isFromServer = m.isFromServer();
		out.writeBoolean(isFromServer);
		out.writeByte(m.getConnectionStatus());
		if(!isFromServer) {
			out.writeDouble(m.getLat());
			out.writeDouble(m.getLon());
		}

		out.writeLong(m.getDate().getTime());
		
		// A null MIME becomes length 0, and decode maps that back to null.
		if(m.getMime()!=null) {
			out.writeInt(m.getMime().length());
			out.write(m.getMime().getBytes());			
		} else {
			out.writeInt(0);
		}
		
		// The payload has no length prefix, so it must be written last.
		out.write(m.getData());
		
		return bout.toByteArray();
	}

	public M2MMessage decode(byte[] data) throws Exception {
		M2MMessage m = new M2MMessage();
		ByteArrayInputStream bin = new ByteArrayInputStream(data);
		DataInputStream in = new DataInputStream(bin);
		
		byte fingerPrint = in.readByte();
		if(fingerPrint!=64) {
			throw new Exception("Unknown protocol with fingerprint '"+fingerPrint+"'");
		}
		/* Version byte, not used */
		in.readByte();
		
		boolean isFromServer = in.readBoolean();
		m.setFromServer(isFromServer);
		m.setConnectionStatus(in.readByte());
		if(!isFromServer) {
			m.setLat(in.readDouble());
			m.setLon(in.readDouble());
		}
		
		/* Date */
		m.setDate(new Date(in.readLong()));


		int size = in.readInt();
		// Rejects a length larger than the remaining bytes before allocating the buffer.
		if(size>in.available()) {
			throw new IOException("MIME length "+size+" exceeds remaining message size");
		}
		// A length of zero or a negative length leaves the MIME null.
		if(size>0) {
			byte[] mime = new byte[size];
			in.read(mime);
			m.setMime(new String(mime));
		} else {
			m.setMime(null);
		}
		
		
		// All remaining bytes form the payload.
		size = in.available();
		
		byte[] msgdata = new byte[size];
		in.read(msgdata);
		m.setData(msgdata);		
		
		return m;
	}

}
