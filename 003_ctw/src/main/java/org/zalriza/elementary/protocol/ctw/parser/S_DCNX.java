/*
 * Defines message type 4, a disconnect that carries nothing beyond the base Message fields. A
 * static block registers a factory under that type, and get and put just delegate to Message.
 */
package org.zalriza.elementary.protocol.ctw.parser;

import flavor.IBitstream;

import java.io.IOException;
import java.io.InputStream;

public class S_DCNX extends Message 
{


	public S_DCNX()
	{
		super(MESSAGE_TYPE);
	}

	public static class DefaultMessageFactory
		extends MessageFactory {
		protected Message get(InputStream in)
			throws Exception {
			InputBitstream bs = new InputBitstream(in);
			Message message = new S_DCNX();
			message.get(bs);
			return message;
		}
	}

    static {
    	// This runs when the class is initialized, so type 4 can only be looked up in the factory
    	// map after S_DCNX has been loaded.
    	MessageFactory.factories.put(new Integer(S_DCNX.MESSAGE_TYPE), new DefaultMessageFactory());
    }
    
    

	public static final int MESSAGE_TYPE=4;
		
	


	/** Format this object as a String. */
	public String toString() {
		return "dcn(mt): " + super.toString();
	}

	public int get(IBitstream bs)
		throws IOException {
		int ret = 0;
		ret += super.get(bs);
		return ret;
	}


	public int put(IBitstream bs)
		throws IOException {
		int ret = 0;
		ret += super.put(bs);
		return ret;
	}
}
