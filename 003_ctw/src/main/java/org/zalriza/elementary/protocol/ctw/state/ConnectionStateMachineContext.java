/*
 * Drives a connection's lifecycle through four states (Disconnected, Connecting, Connected and
 * ConnectionLost) by handing each event method on the context to the current state object. That
 * state object asks the owning ConnectionStateMachine through a callback and then picks the next
 * state. Every state extends ConnectionMap_Default, which answers events a state does not handle
 * by calling defaultCallback and keeping the current state. The no-argument connect instead
 * reaches the base class and throws TransitionUndefinedException in Connecting and Connected. A
 * state change runs the old state's Exit and clears the state while the owner's callback runs; it
 * then sets the new state and runs its Entry in a finally block, so both happen even if the
 * callback throws. Only Connected has Entry and Exit work: it starts and stops the owner's timer.
 */
package org.zalriza.elementary.protocol.ctw.state;

import org.zalriza.elementary.protocol.ctw.parser.Message;

import statemap.FSMContext;
import statemap.State;
import statemap.StateUndefinedException;
import statemap.TransitionUndefinedException;

/**
 * While a transition runs, mTransition holds its name so that Default can report it; it is cleared
 * only when the state handler returns normally.
 */
public class ConnectionStateMachineContext extends FSMContext
{
	/**
	 * Starts in Disconnected; no Entry runs here, only when enterStartState is called.
	 */
	@SuppressWarnings("synthetic-access")
	public ConnectionStateMachineContext(ConnectionStateMachine owner)
	{
		super(ConnectionMap.Disconnected);
		_owner = owner;
	}

	/**
	 * Lets the machine start in any ConnectionMap state; with Connected, startTimer runs only on a
	 * later enterStartState, since this constructor calls no Entry.
	 */
	@SuppressWarnings("synthetic-access")
	public ConnectionStateMachineContext(ConnectionStateMachine owner, ConnectionStateMachineState initState)
	{
		super(initState);
		_owner = owner;
	}

	/**
	 * Runs Entry of whatever state is current without resetting it, so a second call on Connected
	 * calls startTimer again.
	 */
	public synchronized void enterStartState()
	{
		getState().Entry(this);
		return;
	}

	/**
	 * Every event method follows one pattern: record the event name, dispatch to the current
	 * state, which may replace itself, then clear the name. All are synchronized on this context,
	 * so events from different threads do not interleave.
	 */
	public synchronized void acknowledge(Message msg)
	{
		mTransition = "acknowledge";
		getState().acknowledge(this, msg);
		mTransition = "";
		return;
	}

	/**
	 * Only Disconnected and ConnectionLost handle this form; in Connecting or Connected it reaches
	 * the base handler and throws TransitionUndefinedException naming connect.
	 */
	public synchronized void connect()
	{
		mTransition = "connect";
		getState().connect(this);
		mTransition = "";
		return;
	}

	/**
	 * The message form is handled by ConnectionMap_Default in every state: defaultCallback runs
	 * and the state is kept.
	 */
	public synchronized void connect(Message msg)
	{
		mTransition = "connect";
		getState().connect(this, msg);
		mTransition = "";
		return;
	}

	/**
	 * Only Connecting moves on from this event; in the other three states it is a defaultCallback
	 * with no state change.
	 */
	public synchronized void connected(Message msg)
	{
		mTransition = "connected";
		getState().connected(this, msg);
		mTransition = "";
		return;
	}

	/**
	 * From Connecting or Connected this moves to ConnectionLost; Disconnected calls
	 * disconnectingCallback and stays put; ConnectionLost only calls defaultCallback.
	 */
	public synchronized void connectionLost()
	{
		mTransition = "connectionLost";
		getState().connectionLost(this);
		mTransition = "";
		return;
	}

	/**
	 * Moves Connecting or Connected to Disconnected through disconnectingCallback; in Disconnected
	 * or ConnectionLost it only calls defaultCallback.
	 */
	public synchronized void disconnect()
	{
		mTransition = "disconnect";
		getState().disconnect(this);
		mTransition = "";
		return;
	}

	/**
	 * ping, pong, receive, send and acknowledge share one rule. In Connected, a false return from
	 * the matching callback drops to ConnectionLost; in other states they only call
	 * defaultCallback.
	 */
	public synchronized void ping(Message msg)
	{
		mTransition = "ping";
		getState().ping(this, msg);
		mTransition = "";
		return;
	}

	public synchronized void pong(Message msg)
	{
		mTransition = "pong";
		getState().pong(this, msg);
		mTransition = "";
		return;
	}

	public synchronized void receive(Message msg)
	{
		mTransition = "receive";
		getState().receive(this, msg);
		mTransition = "";
		return;
	}

	public synchronized void send(Message msg)
	{
		mTransition = "send";
		getState().send(this, msg);
		mTransition = "";
		return;
	}

	/**
	 * During each owner callback the state sits cleared between clearState and setState, so a
	 * callback that fires another event on this context reaches this check and gets
	 * StateUndefinedException.
	 */
	public ConnectionStateMachineState getState() throws StateUndefinedException
	{
		if(mState == null)
		{
			throw (new StateUndefinedException());
		}

		return ((ConnectionStateMachineState) mState);
	}

	/**
	 * The state objects are static singletons shared by all contexts and keep no owner themselves,
	 * so every handler fetches it from here.
	 */
	protected ConnectionStateMachine getOwner()
	{
		return (_owner);
	}

	/**
	 * Handlers dereference the owner without checking it, which is why null is refused here; the
	 * constructors do no such check.
	 */
	public void setOwner(ConnectionStateMachine owner)
	{
		if(owner == null)
		{
			throw (new NullPointerException("null owner"));
		}
		else
		{
			_owner = owner;
		}

		return;
	}

	// Member data
	//
	@SuppressWarnings("hiding")
	transient private ConnectionStateMachine _owner;

	// Inner classes
	//
	abstract public static class ConnectionStateMachineState extends State
	{
		protected ConnectionStateMachineState(String name, int id)
		{
			super(name, id);
		}

		/**
		 * Entry and Exit do nothing by default; of the four states, only Connected overrides them.
		 */
		protected void Entry(ConnectionStateMachineContext context)
		{
			return;
		}

		protected void Exit(ConnectionStateMachineContext context)
		{
			return;
		}

		/**
		 * ConnectionMap_Default overrides every event here except the no-argument connect, so that
		 * one is the only event that can still reach these base fallbacks.
		 */
		protected void acknowledge(ConnectionStateMachineContext context, Message msg)
		{
			Default(context);
			return;
		}

		protected void connect(ConnectionStateMachineContext context)
		{
			Default(context);
			return;
		}

		protected void connect(ConnectionStateMachineContext context, Message msg)
		{
			Default(context);
			return;
		}

		protected void connected(ConnectionStateMachineContext context, Message msg)
		{
			Default(context);
			return;
		}

		protected void connectionLost(ConnectionStateMachineContext context)
		{
			Default(context);
			return;
		}

		protected void disconnect(ConnectionStateMachineContext context)
		{
			Default(context);
			return;
		}

		protected void ping(ConnectionStateMachineContext context, Message msg)
		{
			Default(context);
			return;
		}

		protected void pong(ConnectionStateMachineContext context, Message msg)
		{
			Default(context);
			return;
		}

		protected void receive(ConnectionStateMachineContext context, Message msg)
		{
			Default(context);
			return;
		}

		protected void send(ConnectionStateMachineContext context, Message msg)
		{
			Default(context);
			return;
		}

		/**
		 * Called while mTransition is still set, so the message names the event that has no
		 * handler in this state.
		 */
		protected void Default(ConnectionStateMachineContext context)
		{
			// getName returns the ConnectionMap name, so a no-argument connect while Connected
			// reports "State: ConnectionMap.Connected, Transition: connect".
			throw (new TransitionUndefinedException("State: " + context.getState().getName() + ", Transition: "
					+ context.getTransition()));
		}
	}

	/* package */abstract static class ConnectionMap
	{
		// Static constants
		//
		public static final ConnectionMap_Disconnected Disconnected = new ConnectionMap_Disconnected(
				"ConnectionMap.Disconnected", 0);
		/**
		 * Ids run from 0 for Disconnected to 3 for ConnectionLost; the Default instance below uses
		 * -1.
		 */
		public static final ConnectionMap_Connecting Connecting = new ConnectionMap_Connecting("ConnectionMap.Connecting",
				1);
		public static final ConnectionMap_Connected Connected = new ConnectionMap_Connected("ConnectionMap.Connected", 2);
		public static final ConnectionMap_ConnectionLost ConnectionLost = new ConnectionMap_ConnectionLost(
				"ConnectionMap.ConnectionLost", 3);

		// Statics
		//
		private static final ConnectionMap_Default Default = new ConnectionMap_Default("ConnectionMap.Default", -1);
	}

	/**
	 * Each handler here is an internal transition: it saves the current state and clears it while
	 * defaultCallback runs. It restores that same state in finally without running Exit or Entry,
	 * so Connected's timer keeps running.
	 */
	protected static class ConnectionMap_Default extends ConnectionStateMachineContext.ConnectionStateMachineState
	{
		protected ConnectionMap_Default(String name, int id)
		{
			super(name, id);
		}

		protected void connect(ConnectionStateMachineContext context, Message msg)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			@SuppressWarnings("synthetic-access")
			ConnectionStateMachineState endState = context.getState();

			// Restoring endState in finally keeps the context in its prior state even when
			// defaultCallback throws.
			context.clearState();

			try
			{
				ctxt.defaultCallback();
			}
			finally
			{
				context.setState(endState);
			}
		}

		protected void connected(ConnectionStateMachineContext context, Message msg)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			@SuppressWarnings("synthetic-access")
			ConnectionStateMachineState endState = context.getState();

			context.clearState();

			try
			{
				ctxt.defaultCallback();
			}
			finally
			{
				context.setState(endState);
			}
		}

		protected void disconnect(ConnectionStateMachineContext context)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			@SuppressWarnings("synthetic-access")
			ConnectionStateMachineState endState = context.getState();

			context.clearState();

			try
			{
				ctxt.defaultCallback();
			}
			finally
			{
				context.setState(endState);
			}
		}

		protected void ping(ConnectionStateMachineContext context, Message msg)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			@SuppressWarnings("synthetic-access")
			ConnectionStateMachineState endState = context.getState();

			context.clearState();

			try
			{
				ctxt.defaultCallback();
			}
			finally
			{
				context.setState(endState);
			}
		}

		protected void pong(ConnectionStateMachineContext context, Message msg)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			@SuppressWarnings("synthetic-access")
			ConnectionStateMachineState endState = context.getState();

			context.clearState();

			try
			{
				ctxt.defaultCallback();
			}
			finally
			{
				context.setState(endState);
			}
		}

		protected void send(ConnectionStateMachineContext context, Message msg)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			@SuppressWarnings("synthetic-access")
			ConnectionStateMachineState endState = context.getState();

			context.clearState();

			try
			{
				ctxt.defaultCallback();
			}
			finally
			{
				context.setState(endState);
			}
		}

		protected void receive(ConnectionStateMachineContext context, Message msg)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			@SuppressWarnings("synthetic-access")
			ConnectionStateMachineState endState = context.getState();

			context.clearState();

			try
			{
				ctxt.defaultCallback();
			}
			finally
			{
				context.setState(endState);
			}
		}

		protected void acknowledge(ConnectionStateMachineContext context, Message msg)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			@SuppressWarnings("synthetic-access")
			ConnectionStateMachineState endState = context.getState();

			context.clearState();

			try
			{
				ctxt.defaultCallback();
			}
			finally
			{
				context.setState(endState);
			}
		}

		protected void connectionLost(ConnectionStateMachineContext context)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			@SuppressWarnings("synthetic-access")
			ConnectionStateMachineState endState = context.getState();

			context.clearState();

			try
			{
				ctxt.defaultCallback();
			}
			finally
			{
				context.setState(endState);
			}
		}
	}

	/**
	 * Handles connect and connectionLost itself; all other events use ConnectionMap_Default.
	 */
	private static final class ConnectionMap_Disconnected extends
			ConnectionStateMachineContext.ConnectionMap_Default
	{
		private ConnectionMap_Disconnected(String name, int id)
		{
			super(name, id);
		}

		/**
		 * connectingCallback decides the outcome. True moves to Connecting; false calls
		 * disconnectingCallback and re-enters Disconnected, running Exit and Entry, both no-ops
		 * for this state.
		 */
		protected void connect(ConnectionStateMachineContext context)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			boolean connecting = ctxt.connectingCallback();

			if(connecting)
			{
				context.getState().Exit(context);
				context.setState(ConnectionMap.Connecting);
				context.getState().Entry(context);
			}
			else if(!connecting)
			{
				context.getState().Exit(context);
				context.clearState();

				try
				{
					ctxt.disconnectingCallback();
				}
				finally
				{
					context.setState(ConnectionMap.Disconnected);
					context.getState().Entry(context);
				}
			}
			else
			{
				super.connect(context);
			}

			return;
		}

		/**
		 * Stays in Disconnected without Exit or Entry; only disconnectingCallback runs, with the
		 * state cleared meanwhile.
		 */
		protected void connectionLost(ConnectionStateMachineContext context)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			ConnectionStateMachineState endState = context.getState();

			context.clearState();

			try
			{
				ctxt.disconnectingCallback();
			}
			finally
			{
				context.setState(endState);
			}

			return;
		}
	}

	/**
	 * Waits for connected. connectionLost and disconnect leave this state whatever the callbacks
	 * return, and the message events only call defaultCallback.
	 */
	private static final class ConnectionMap_Connecting extends
			ConnectionStateMachineContext.ConnectionMap_Default
	{
		private ConnectionMap_Connecting(String name, int id)
		{
			super(name, id);
		}

		/**
		 * Example: connect from Disconnected with connectingCallback true, then connected(msg)
		 * with connectedCallback true, ends in Connected, whose Entry calls startTimer. A false
		 * return instead calls disconnectingCallback and ends in Disconnected.
		 */
		protected void connected(ConnectionStateMachineContext context, Message msg)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			boolean connected = ctxt.connectedCallback(msg);

			if(connected)
			{
				context.getState().Exit(context);
				context.setState(ConnectionMap.Connected);
				context.getState().Entry(context);
			}
			else if(!connected)
			{
				context.getState().Exit(context);
				context.clearState();

				try
				{
					ctxt.disconnectingCallback();
				}
				finally
				{
					context.setState(ConnectionMap.Disconnected);
					context.getState().Entry(context);
				}
			}
			else
			{
				super.connected(context, msg);
			}

			return;
		}

		/**
		 * Unlike the refused connected case, this path reports through connectionLostCallback and
		 * ends in ConnectionLost, from which connect can try again.
		 */
		protected void connectionLost(ConnectionStateMachineContext context)
		{
			ConnectionStateMachine ctxt = context.getOwner();

			context.getState().Exit(context);
			context.clearState();

			try
			{
				ctxt.connectionLostCallback();
			}
			finally
			{
				context.setState(ConnectionMap.ConnectionLost);
				context.getState().Entry(context);
			}

			return;
		}

		protected void disconnect(ConnectionStateMachineContext context)
		{
			ConnectionStateMachine ctxt = context.getOwner();

			context.getState().Exit(context);
			context.clearState();

			try
			{
				ctxt.disconnectingCallback();
			}
			finally
			{
				context.setState(ConnectionMap.Disconnected);
				context.getState().Entry(context);
			}

			return;
		}
	}

	/**
	 * The owner's timer runs while this is the current state. Entry starts it, and each transition
	 * out calls Exit, which stops it, before the state is cleared.
	 */
	private static final class ConnectionMap_Connected extends
			ConnectionStateMachineContext.ConnectionMap_Default
	{
		private ConnectionMap_Connected(String name, int id)
		{
			super(name, id);
		}

		protected void Entry(ConnectionStateMachineContext context)
		{
			ConnectionStateMachine ctxt = context.getOwner();

			ctxt.startTimer();
			return;
		}

		protected void Exit(ConnectionStateMachineContext context)
		{
			ConnectionStateMachine ctxt = context.getOwner();

			ctxt.stopTimer();
			return;
		}

		/**
		 * A true result keeps Connected with no Exit or Entry, so the timer is neither stopped nor
		 * restarted. False stops the timer, calls connectionLostCallback and moves to
		 * ConnectionLost.
		 */
		protected void acknowledge(ConnectionStateMachineContext context, Message msg)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			boolean acknowledged = ctxt.acknowledgeCallback(msg);

			if(!acknowledged)
			{
				if(!acknowledged)
				{
					context.getState().Exit(context);
					context.clearState();

					try
					{
						ctxt.connectionLostCallback();
					}
					finally
					{
						context.setState(ConnectionMap.ConnectionLost);
						context.getState().Entry(context);
					}
				}
				else
				{
					super.acknowledge(context, msg);
				}
			}

			return;
		}

		/**
		 * Exit runs before clearState, so stopTimer is called while getState still reports
		 * Connected.
		 */
		protected void connectionLost(ConnectionStateMachineContext context)
		{
			ConnectionStateMachine ctxt = context.getOwner();

			context.getState().Exit(context);
			context.clearState();

			try
			{
				ctxt.connectionLostCallback();
			}
			finally
			{
				context.setState(ConnectionMap.ConnectionLost);
				context.getState().Entry(context);
			}

			return;
		}

		/**
		 * Stops the timer through Exit, then reports through disconnectingCallback and ends in
		 * Disconnected.
		 */
		protected void disconnect(ConnectionStateMachineContext context)
		{
			ConnectionStateMachine ctxt = context.getOwner();

			context.getState().Exit(context);
			context.clearState();

			try
			{
				ctxt.disconnectingCallback();
			}
			finally
			{
				context.setState(ConnectionMap.Disconnected);
				context.getState().Entry(context);
			}

			return;
		}

		/**
		 * Same rule as acknowledge, driven by pingCallback: a false return stops the timer and
		 * moves to ConnectionLost.
		 */
		protected void ping(ConnectionStateMachineContext context, Message msg)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			boolean pinged = ctxt.pingCallback(msg);

			if(!pinged)
			{
				if(!pinged)
				{
					context.getState().Exit(context);
					context.clearState();

					try
					{
						ctxt.connectionLostCallback();
					}
					finally
					{
						context.setState(ConnectionMap.ConnectionLost);
						context.getState().Entry(context);
					}
				}
				else
				{
					super.ping(context, msg);
				}
			}

			return;
		}

		/**
		 * Same rule, driven by pongCallback.
		 */
		protected void pong(ConnectionStateMachineContext context, Message msg)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			boolean ponged = ctxt.pongCallback(msg);

			if(!ponged)
			{
				if(!ponged)
				{
					context.getState().Exit(context);
					context.clearState();

					try
					{
						ctxt.connectionLostCallback();
					}
					finally
					{
						context.setState(ConnectionMap.ConnectionLost);
						context.getState().Entry(context);
					}
				}
				else
				{
					super.pong(context, msg);
				}
			}

			return;
		}

		/**
		 * Same rule, driven by receiveCallback.
		 */
		protected void receive(ConnectionStateMachineContext context, Message msg)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			boolean received = ctxt.receiveCallback(msg);

			if(!received)
			{
				if(!received)
				{
					context.getState().Exit(context);
					context.clearState();

					try
					{
						ctxt.connectionLostCallback();
					}
					finally
					{
						context.setState(ConnectionMap.ConnectionLost);
						context.getState().Entry(context);
					}
				}
				else
				{
					super.receive(context, msg);
				}
			}

			return;
		}

		/**
		 * A failed send counts as a lost connection: false from sendCallback stops the timer and
		 * moves to ConnectionLost.
		 */
		protected void send(ConnectionStateMachineContext context, Message msg)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			boolean sent = ctxt.sendCallback(msg);

			if(!sent)
			{
				if(!sent)
				{
					context.getState().Exit(context);
					context.clearState();

					try
					{
						ctxt.connectionLostCallback();
					}
					finally
					{
						context.setState(ConnectionMap.ConnectionLost);
						context.getState().Entry(context);
					}
				}
				else
				{
					super.send(context, msg);
				}
			}

			return;
		}
	}

	/**
	 * Only connect is handled here. connectionLost, disconnect and the message events fall to
	 * ConnectionMap_Default and only call defaultCallback.
	 */
	private static final class ConnectionMap_ConnectionLost extends
			ConnectionStateMachineContext.ConnectionMap_Default
	{
		private ConnectionMap_ConnectionLost(String name, int id)
		{
			super(name, id);
		}

		/**
		 * A refused retry (connectingCallback false) calls connectionLostCallback again and
		 * re-enters ConnectionLost through Exit and Entry. Disconnected, by contrast, reports a
		 * refusal through disconnectingCallback.
		 */
		protected void connect(ConnectionStateMachineContext context)
		{
			ConnectionStateMachine ctxt = context.getOwner();
			boolean connecting = ctxt.connectingCallback();

			if(connecting)
			{
				context.getState().Exit(context);
				context.setState(ConnectionMap.Connecting);
				context.getState().Entry(context);
			}
			else if(!connecting)
			{
				context.getState().Exit(context);
				context.clearState();

				try
				{
					ctxt.connectionLostCallback();
				}
				finally
				{
					context.setState(ConnectionMap.ConnectionLost);
					context.getState().Entry(context);
				}
			}
			else
			{
				super.connect(context);
			}

			return;
		}
	}
}
