/*
 * Server acknowledgement of type 0x0008 with no payload of its own. get and put only delegate to
 * the superclass fields, and a nested factory builds an instance from an input stream.
 */
package org.zalriza.elementary.protocol.ctw.parser;

import flavor.IBitstream;

import java.io.IOException;
import java.io.InputStream;

public class S_ACK extends Message {

	public final static int MESSAGE_TYPE = 0x0008;

	static {
		// Registers this factory under type 8 when the class is initialized.
		MessageFactory.factories.put(Integer.valueOf(MESSAGE_TYPE), new DefaultMessageFactory());
	}

	public S_ACK() {
		super(MESSAGE_TYPE);
	}

	public String toString() {
		final StringBuilder buf = new StringBuilder();
		buf.append("ack(mt)");
		buf.append(": ");
		buf.append(super.toString());
		return buf.toString();
	}

	public static class DefaultMessageFactory extends MessageFactory {

		protected Message get(InputStream in) throws Exception {
			final InputBitstream bs = new InputBitstream(in);
			final Message message = new S_ACK();
			message.get(bs);
			return message;
		}
	}

	/**
	 * Returns only what the superclass read reports.
	 */
	public int get(IBitstream stream) throws IOException {
		int ret = 0;
		ret += super.get(stream);
		return ret;
	}

	public int put(IBitstream stream) throws IOException {
		int ret = 0;
		ret += super.put(stream);
		return ret;
	}
}
