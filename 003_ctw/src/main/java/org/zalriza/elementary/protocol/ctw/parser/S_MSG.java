/*
 * Defines message type 9, which adds a byte payload to the base Message fields. On the wire the
 * payload follows those fields as a 16-bit length and then 8 bits per element. Internally the
 * bytes are held as ints in _value, which setValue and getValue convert to and from byte[].
 */
package org.zalriza.elementary.protocol.ctw.parser;

import flavor.IBitstream;

import java.io.IOException;
import java.io.InputStream;

public class S_MSG extends Message 
{


	public S_MSG()
	{
		super(MESSAGE_TYPE);

	}
	
	public S_MSG(String dest, byte[] value)
	{
		super(MESSAGE_TYPE);
		setValue(value);
	}
	
	public byte[] getValue()
	{
		// Only the first _length entries are copied, so with the initial one-element array and a
		// _length of 0 the result is empty.
		byte[] value = new byte[_length];
		for (int i=0;i<_length;i++)
		{
			value[i]=(byte)_value[i];
		}
		
		return value;
	}
	
	public void setValue(byte[] value)
	{
		if (null != value)
		{
			// A null argument leaves the previous length and payload in place.
			_length= value.length;
			_value = new int[_length];
			for (int i=0;i<_length;i++)
			{
				_value[i]=value[i];
			}
		}
	}

	public static class DefaultMessageFactory
		extends MessageFactory {
		protected Message get(InputStream in)
			throws Exception {
			InputBitstream bs = new InputBitstream(in);
			Message message = new S_MSG();
			message.get(bs);
			return message;
		}
	}

    static {
    	MessageFactory.factories.put(new Integer(S_MSG.MESSAGE_TYPE), new DefaultMessageFactory());
    }
    
    
	public static final int MESSAGE_TYPE=9;

	

	int _length;
	
	int[] _value = new int[1];


	


	/** Format this object as a String. */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("msg(mt): ");
		buf.append(super.toString());
		buf.append(",");
		buf.append("msg=");
		buf.append(toHexaString(getValue()));
		return buf.toString();
	}

	public int get(IBitstream bs)
		throws IOException {
		int ret = 0;
		ret += super.get(bs);
		// The 16-bit prefix caps the payload at 65535 elements, and the array is reallocated to
		// exactly that size.
		_length = bs.getbits(16);
        _value = new int[_length];
		for (int dim0 = 0, dim0End = _length; dim0 < dim0End; dim0++) {
			_value[dim0] = bs.getbits(8);
		}
		return ret;
	}


	public int put(IBitstream bs)
		throws IOException {
		int ret = 0;
		ret += super.put(bs);
		bs.putbits(_length, 16);
		for (int dim0 = 0, dim0End = _length; dim0 < dim0End; dim0++) {
			bs.putbits(_value[dim0], 8);
		}
		return ret;
	}
}
