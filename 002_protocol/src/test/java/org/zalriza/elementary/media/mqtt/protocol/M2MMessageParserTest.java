/*
 * Checks the byte layout that M2MMessageParser.encode writes, that decode gives back every field
 * of a client and a server message, and the error raised for each kind of bad input.
 */
package org.zalriza.elementary.media.mqtt.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.NoSuchElementException;

import org.junit.Test;

public class M2MMessageParserTest {

	private static final Date DATE = new Date(1700000000123L);

	private static M2MMessage message(boolean fromServer, String mime) {
		M2MMessage m = new M2MMessage();
		m.setFromServer(fromServer);
		m.setConnectionStatus((byte) 3);
		m.setLat(48.85);
		m.setLon(2.35);
		m.setDate(DATE);
		m.setMime(mime);
		m.setData(new byte[] {1, 2, 3});
		return m;
	}

	@Test
	public void encodeLaysOutTheFieldsInOrder() throws Exception {
		// Client layout is fingerprint 64, version 1, from-server flag 0, status, lat and lon as
		// doubles, date as epoch millis, mime length then its bytes, then the payload:
		// 4+16+8+4+9+3 = 44 bytes.
		ByteBuffer client = ByteBuffer.allocate(44).put((byte) 64).put((byte) 1).put((byte) 0).put((byte) 3)
				.putDouble(48.85).putDouble(2.35).putLong(DATE.getTime()).putInt(9).put("text/json".getBytes())
				.put(new byte[] {1, 2, 3});
		assertArrayEquals(client.array(), M2MMessageParser.encode(message(false, "text/json")));

		// A server message drops lat and lon, and here it has no mime, written as length 0:
		// 4+8+4+3 = 19 bytes.
		ByteBuffer server = ByteBuffer.allocate(19).put((byte) 64).put((byte) 1).put((byte) 1).put((byte) 3)
				.putLong(DATE.getTime()).putInt(0).put(new byte[] {1, 2, 3});
		assertArrayEquals(server.array(), M2MMessageParser.encode(message(true, null)));
	}

	@Test
	public void decodeGivesBackEveryField() throws Exception {
		M2MMessage client = M2MMessageParser.decode(M2MMessageParser.encode(message(false, "text/json")));
		assertFalse(client.isFromServer());
		assertEquals(3, client.getConnectionStatus());
		assertEquals(48.85, client.getLat(), 0);
		assertEquals(2.35, client.getLon(), 0);
		assertEquals(DATE, client.getDate());
		assertEquals("text/json", client.getMime());
		assertArrayEquals(new byte[] {1, 2, 3}, client.getData());

		M2MMessage server = M2MMessageParser.decode(M2MMessageParser.encode(message(true, null)));
		assertTrue(server.isFromServer());
		assertEquals(0, server.getLat(), 0);
		assertEquals(DATE, server.getDate());
		assertNull(server.getMime());
		assertArrayEquals(new byte[] {1, 2, 3}, server.getData());
	}

	@Test
	public void decodeRejectsMalformedData() throws Exception {
		byte[] data = M2MMessageParser.encode(message(true, null));
		// Byte 0 is the fingerprint, checked against 64.
		data[0] = 63;
		try {
			M2MMessageParser.decode(data);
			fail();
		} catch (Exception e) {
			assertEquals("Unknown protocol with fingerprint '63'", e.getMessage());
		}
		data[0] = 64;
		// Byte 1 picks the parser version; only 1 is known, so 2 finds no parser.
		data[1] = 2;
		try {
			M2MMessageParser.decode(data);
			fail();
		} catch (NoSuchElementException e) {
			assertEquals("Parser v2", e.getMessage());
		}
		data[1] = 1;
		// Byte 15 is the low byte of the mime length in the server layout (4 header bytes, 8 date
		// bytes, then the length in bytes 12 to 15), so the length reads 4 while only the 3
		// payload bytes remain.
		data[15] = 4;
		try {
			M2MMessageParser.decode(data);
			fail();
		} catch (IOException e) {
			assertEquals("MIME length 4 exceeds remaining message size", e.getMessage());
		}
	}
}
