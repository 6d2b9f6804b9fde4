/*
 * Writes one message of each CTW kind into a single OutputBitstream and checks each message's type
 * byte and length in the output. Then reads them back in order with MessageFactory.read from one
 * stream until EOFException. Finally checks the error raised for an unknown type byte.
 */
package org.zalriza.elementary.protocol.ctw.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Test;
import org.zalriza.elementary.protocol.ctw.LogUtil;

public class MessageFactoryTest {

	private static final long TIME = 1797500730250L;
	private static final byte[] PAYLOAD = {(byte) 0xAB, 0x00, 0x7F};

	/**
	 * Sets the same time on each client message so the read side can compare it; the C_ACK gets a
	 * Horodate instead, and the server messages get neither.
	 */
	private static <T extends ClientMessage> T at(T message) {
		message.setTime(TIME);
		return message;
	}

	private static Message[] messages() {
		// The arguments are longitude, latitude, track and speed, in the order the expected wire
		// bytes below show.
		C_ACK ack = new C_ACK(2350000, 48850000, 270, 90);
		ack.setHorodate(new Horodate(2026, 12, 17, 9, 5, 30, 250));
		return new Message[] {
				at(new C_CNX("0123456789ABCDEF", -2350000, -48850000, 359, 200)), at(new C_DCNX(1, 2, 3, 4)), ack,
				at(new C_MSG(5, 6, 7, 8, PAYLOAD)), at(new C_IDENT("truck-12", 9, 10, 11, 12, PAYLOAD)),
				at(new PING(13, 14, 15, 16)), new PONG(), new S_CNX(), new S_DCNX(), new S_ACK(),
				new S_MSG(null, PAYLOAD)};
	}

	private static byte[] written() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		OutputBitstream bs = new OutputBitstream(bytes);
		for (Message message : messages()) {
			message.put(bs);
		}
		// flushbits must come after the last put so that the bits still held reach the byte array.
		bs.flushbits();
		return bytes.toByteArray();
	}

	@Test
	public void writesEachKindOfMessage() throws Exception {
		ByteBuffer wire = ByteBuffer.wrap(written());
		// Types and byte sizes follow the order of messages(); each slice is cut by its size and
		// must start with its type.
		int[] types = {1, 3, 0xA, 7, 17, 5, 6, 2, 4, 8, 9};
		int[] sizes = {26, 18, 18, 23, 33, 18, 1, 1, 1, 1, 6};
		byte[] ack = ByteBuffer.allocate(18).put((byte) 0xA).putInt(2350000).putInt(48850000).putShort((short) 270)
				.put((byte) 90).put(new byte[] {0x7E, (byte) 0xAC, (byte) 0x8A, 0x45, 0x78, (byte) 0xFA}).array();
		for (int i = 0; i < types.length; i++) {
			byte[] message = new byte[sizes[i]];
			wire.get(message);
			assertEquals(types[i], message[0]);
			if (types[i] == C_ACK.MESSAGE_TYPE) {
				assertArrayEquals(ack, message);
			}
		}
		// Nothing may be left over: the sizes sum to the whole output, 146 bytes.
		assertEquals(0, wire.remaining());
	}

	@Test
	public void readsMessagesBackToBack() throws Exception {
		// All reads share one buffered stream, so each read must stop at the end of its own
		// message for the next read to start on the next type byte.
		InputStream in = new BufferedInputStream(new ByteArrayInputStream(written()));

		C_CNX cnx = (C_CNX) MessageFactory.read(in);
		assertEquals("0123456789ABCDEF", cnx.getTerminalId());
		assertEquals(-2350000, cnx.getLongitude());
		assertEquals(-48850000, cnx.getLatitude());
		assertEquals(359, cnx.getTrack());
		assertEquals(200, cnx.getSpeed());
		assertEquals(TIME, cnx.getTime());
		assertEquals(2, ((C_DCNX) MessageFactory.read(in)).getLatitude());
		assertEquals("2026/12/17 9:5:30.250", ((C_ACK) MessageFactory.read(in)).getHorodate().toString());
		assertArrayEquals(PAYLOAD, ((C_MSG) MessageFactory.read(in)).getValue());
		C_IDENT ident = (C_IDENT) MessageFactory.read(in);
		assertEquals("truck-12", ident.getName());
		assertArrayEquals(PAYLOAD, ident.getValue());
		assertEquals(TIME, ident.getTime());
		assertEquals(16, ((PING) MessageFactory.read(in)).getSpeed());
		assertEquals(PONG.class, MessageFactory.read(in).getClass());
		assertEquals(S_CNX.class, MessageFactory.read(in).getClass());
		assertEquals(S_DCNX.class, MessageFactory.read(in).getClass());
		assertEquals(S_ACK.class, MessageFactory.read(in).getClass());
		assertArrayEquals(PAYLOAD, ((S_MSG) MessageFactory.read(in)).getValue());
		try {
			MessageFactory.read(in);
			fail();
		} catch (EOFException e) {
			// the end of the stream
		}
	}

	@Test
	public void unknownTypeGivesHexDumpInAndOutOfDebug() throws Exception {
		Logger log = Logger.getLogger(LogUtil.class);
		// The same message is expected whether or not debug is on: the byte count after '#', then
		// the bytes as colon-separated hex.
		for (Level level : new Level[] {Level.INFO, Level.DEBUG}) {
			log.setLevel(level);
			try {
				MessageFactory.read(new BufferedInputStream(new ByteArrayInputStream(new byte[] {0x55, (byte) 0xAB, 0x0C})));
				fail();
			} catch (ParseException e) {
				assertEquals("Unknown message 85(0x55) : #3 55:AB:0C", e.getMessage());
			}
		}
		// A null level hands the logger back to its parent's level, so other tests see the usual
		// logging.
		log.setLevel(null);
	}
}
