package flavor;

import java.io.IOException;

/**
 * Stand-in for the flavor bit-stream runtime: an I/O failure of a bit stream.
 */
public class FlIOException extends IOException
{
	private static final long serialVersionUID = 1L;

	public static final int FILEOPENFAILED = 1;
	public static final int SYSTEMIOFAILED = 2;

	/** The code names the step that failed; nothing reads it back, so only the message is kept. */
	public FlIOException( int code, String message)
	{
		super( message);
	}
}
