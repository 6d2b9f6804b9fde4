/*
 * Checks that a MessengerContext passed to CommandChain.execute as a plain CommandChainContext can
 * be cast back and still gives the header, message and medias set on it beforehand.
 */
package org.zalriza.elementary.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Map;

import org.junit.Test;

public class MessengerContextTest {

	@Test
	public void commandChainReadsTheMessageItCarries() throws Exception {
		// The anonymous chain can capture only final locals, so it records what it read into this
		// array for the asserts that run after execute returns.
		final Object[] seen = new Object[3];
		CommandChain chain = new CommandChain() {
			public boolean execute(CommandChainContext ctx) {
				MessengerContext messenger = (MessengerContext) ctx;
				seen[0] = messenger.getHeader().get("to");
				seen[1] = messenger.getMessage();
				seen[2] = messenger.getMedias().get("mqtt");
				return true;
			}
		};
		Dictionary header = new Hashtable();
		header.put("to", "vehicle-7");
		Map media = Collections.singletonMap("mqtt", "tcp://localhost:1883");
		MessengerContext ctx = new MessengerContext();
		ctx.setHeader(header);
		ctx.setMessage("hello");
		ctx.setMedias(media);

		assertTrue(chain.execute(ctx));
		assertEquals("vehicle-7", seen[0]);
		assertEquals("hello", seen[1]);
		assertEquals("tcp://localhost:1883", seen[2]);
	}
}
