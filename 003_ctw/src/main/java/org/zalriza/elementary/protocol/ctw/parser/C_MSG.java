/*
 * Client message of type 0x0007 that carries a byte payload after its superclass fields. On the
 * wire the payload is a 16-bit length followed by that many 8-bit values, and get and put handle
 * them in that same order. setValue and getValue convert between the caller's byte array and the
 * int array kept internally.
 */
package org.zalriza.elementary.protocol.ctw.parser;

import flavor.IBitstream;

import java.io.IOException;
import java.io.InputStream;

public class C_MSG extends ClientMessage {

	int _length;
	int _value[] = new int[1];

	public final static int MESSAGE_TYPE = 0x0007;

	static {
		// Registers this factory under type 7 when the class is initialized, so that a type code
		// can select this parser.
		MessageFactory.factories.put(Integer.valueOf(MESSAGE_TYPE), new DefaultMessageFactory());
	}

	public C_MSG() {
		super(MESSAGE_TYPE);
	}

	public C_MSG(int type) {
		super(type);
	}

	public C_MSG(int longitude, int latitude, int track, int speed, byte[] value) {
		super(MESSAGE_TYPE, longitude, latitude, track, speed);
		setValue(value);
	}

	public byte[] getValue() {
		byte[] value = new byte[_length];
		for (int i = 0; i < _length; i++) {
			value[i] = (byte) _value[i];
		}
		return value;
	}

	/**
	 * A null argument leaves the current payload untouched. Bytes are stored sign-extended, so
	 * 0xFF becomes -1, and getValue narrows it back to 0xFF.
	 */
	public void setValue(byte[] value) {
		if (value != null) {
			_length = value.length;
			_value = new int[_length];
			for (int i = 0; i < _length; i++) {
				_value[i] = value[i];
			}
		}
	}

	public String toString() {
		final StringBuffer buf = new StringBuffer();
		buf.append("msg(mo)");
		buf.append(": ");
		buf.append(super.toString());
		buf.append(",msg=");
		buf.append(toHexaString(getValue()));
		return buf.toString();
	}

	public static class DefaultMessageFactory extends MessageFactory {

		protected Message get(InputStream in) throws Exception {
			final InputBitstream bs = new InputBitstream(in);
			final Message message = new C_MSG();
			message.get(bs);
			return message;
		}
	}

	public int get(IBitstream stream) throws IOException {
		int ret = 0;
		ret += super.get(stream);
		// The superclass fields must be read first, then the length prefix sizes the payload
		// array.
		_length = stream.getbits(16);
		_value = new int[_length];
		for (int i = 0, end = _length; i < end; i++) {
			_value[i] = stream.getbits(8);
		}
		return ret;
	}

	public int put(IBitstream stream) throws IOException {
		int ret = 0;
		ret += super.put(stream);
		stream.putbits(_length, 16);
		for (int i = 0, end = _length; i < end; i++) {
			stream.putbits(_value[i], 8);
		}
		return ret;
	}
}
