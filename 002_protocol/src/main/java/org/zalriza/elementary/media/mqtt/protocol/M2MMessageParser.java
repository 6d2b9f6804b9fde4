/*
 * Dispatches message encoding and decoding to the parser that matches a version byte. Encoding
 * takes the version from the message, and decoding takes it from the second byte of the data. Only
 * version 1 is mapped, and any other version raises NoSuchElementException.
 */
package org.zalriza.elementary.media.mqtt.protocol;

import java.io.IOException;
import java.util.NoSuchElementException;

public class M2MMessageParser {
	public static byte[] encode(M2MMessage m) throws IOException {
		byte byteParserVersion = m.getVersion();
		IM2MMessageParser parser = getParser(byteParserVersion);
		if(parser==null) {
			throw new NoSuchElementException("Parser v"+byteParserVersion);
		}
		return parser.encode(m);
	}

	public static M2MMessage decode(byte[] data) throws Exception {
		// Index 1 follows the leading fingerprint byte, so an array shorter than two bytes throws
		// ArrayIndexOutOfBoundsException.
		byte byteParserVersion = data[1];
		IM2MMessageParser parser = getParser(byteParserVersion);
		if(parser==null) {
			throw new NoSuchElementException("Parser v"+byteParserVersion);
		}
		return parser.decode(data);
	}
	
	
	/* Returns the parser for corresponding version */
	private static IM2MMessageParser getParser(byte v) {
		// Stays null for unmapped versions, which the callers turn into an exception.
		IM2MMessageParser parser = null;
		switch(v) {
			case ParserV1.VERSION : 
				parser = new ParserV1();
				break;
		}
		return parser;
	}
}
