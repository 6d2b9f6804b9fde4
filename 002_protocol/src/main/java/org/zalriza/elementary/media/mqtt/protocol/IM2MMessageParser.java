/*
 * Message codec contract: encodes to bytes and decodes back.
 */
package org.zalriza.elementary.media.mqtt.protocol;

import java.io.IOException;

public interface IM2MMessageParser {
	byte[] encode(M2MMessage m) throws IOException;
	M2MMessage decode(byte[] data) throws IOException,Exception;
}
