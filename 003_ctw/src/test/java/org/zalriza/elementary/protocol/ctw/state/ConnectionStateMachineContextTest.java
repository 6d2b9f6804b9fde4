/*
 * Drives ConnectionStateMachineContext through a fake owner that records each callback and gives
 * every boolean callback one set answer. After each event it checks the state name and the calls
 * made since the last check. A true answer carries Disconnected to Connecting to Connected and
 * back. A false answer to connect returns to the state it started from and calls that state's
 * callback. A false answer to an event while connected stops the timer and goes to ConnectionLost.
 * A connect while already connected throws.
 */
package org.zalriza.elementary.protocol.ctw.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.zalriza.elementary.protocol.ctw.parser.Message;
import org.zalriza.elementary.protocol.ctw.parser.PING;

import statemap.TransitionUndefinedException;

public class ConnectionStateMachineContextTest {

	/** The caller's connection: records each callback and answers with 'answer'. */
	private static class Owner implements ConnectionStateMachine {
		final List<String> calls = new ArrayList<String>();
		boolean answer = true;

		/**
		 * Every callback gives the same answer, so a test sets answer before the event it wants to
		 * fail.
		 */
		private boolean call(String name) {
			calls.add(name);
			return answer;
		}

		public void disconnectingCallback() { call("disconnecting"); }
		public boolean connectingCallback() { return call("connecting"); }
		public boolean receiveCallback(Message msg) { return call("receive"); }
		public boolean sendCallback(Message msg) { return call("send"); }
		public boolean connectedCallback(Message msg) { return call("connected"); }
		public boolean acknowledgeCallback(Message msg) { return call("acknowledge"); }
		public void connectionLostCallback() { call("connectionLost"); }
		public boolean pingCallback(Message msg) { return call("ping"); }
		public boolean pongCallback(Message msg) { return call("pong"); }
		public void defaultCallback() { call("default"); }
		public void startTimer() { call("startTimer"); }
		public void stopTimer() { call("stopTimer"); }
	}

	private final Owner owner = new Owner();
	private final ConnectionStateMachineContext fsm = new ConnectionStateMachineContext(owner);
	/**
	 * Any Message will do, because the owner ignores it.
	 */
	private final Message msg = new PING();

	private void assertState(String state, String... calls) {
		assertEquals("ConnectionMap." + state, fsm.getState().getName());
		assertEquals(Arrays.asList(calls), owner.calls);
		// Clearing means each check sees only the calls made since the last one.
		owner.calls.clear();
	}

	/**
	 * Reaches Connected with a true answer and drops the calls made on the way, which
	 * drivesAConnectionThroughItsStates already checks.
	 */
	private void connect() {
		fsm.connect();
		fsm.connected(msg);
		owner.calls.clear();
	}

	@Test
	public void drivesAConnectionThroughItsStates() {
		assertState("Disconnected");
		fsm.connect();
		assertState("Connecting", "connecting");
		fsm.connected(msg);
		// Entering Connected calls connected before starting the timer; leaving it stops the timer
		// before disconnecting.
		assertState("Connected", "connected", "startTimer");
		fsm.receive(msg);
		fsm.send(msg);
		fsm.ping(msg);
		fsm.pong(msg);
		fsm.acknowledge(msg);
		assertState("Connected", "receive", "send", "ping", "pong", "acknowledge");
		fsm.disconnect();
		assertState("Disconnected", "stopTimer", "disconnecting");
	}

	@Test
	public void falseAnswerFallsBack() {
		owner.answer = false;
		fsm.connect();
		assertState("Disconnected", "connecting", "disconnecting");

		assertLost(() -> fsm.receive(msg), "receive");
		// answer is still false after assertLost, so connecting from ConnectionLost fails back
		// into ConnectionLost.
		fsm.connect();
		assertState("ConnectionLost", "connecting", "connectionLost");
		assertLost(() -> fsm.send(msg), "send");
		assertLost(() -> fsm.acknowledge(msg), "acknowledge");
	}

	/** From Connected, a false answer to 'event' calls its callback once and loses the connection. */
	private void assertLost(Runnable event, String callback) {
		owner.answer = true;
		connect();
		owner.answer = false;
		event.run();
		assertState("ConnectionLost", callback, "stopTimer", "connectionLost");
	}

	@Test
	public void undefinedTransitionNamesStateAndTransition() {
		connect();
		try {
			// connect has no transition out of Connected, so the state map throws instead of
			// ignoring the event.
			fsm.connect();
			fail();
		} catch (TransitionUndefinedException e) {
			assertEquals("State: ConnectionMap.Connected, Transition: connect", e.getMessage());
		}
	}
}
