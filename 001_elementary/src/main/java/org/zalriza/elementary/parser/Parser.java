package org.zalriza.elementary.parser;

import java.io.InputStream;
import java.io.OutputStream;

public interface Parser {

    /**
     * @return the name of the protocol handled by this parser
     */
    public String getProtocolName();
    /**
     * Numeric identifier for the same protocol named by getProtocolName.
     */
    public int getProtocolId();

    /**
     * Reading counterpart of put; failures surface as a checked Exception.
     */
    public Object get(InputStream is) throws Exception;

    /**
     * Reading counterpart of marshal.
     */
    public Object unmarshal(InputStream bis) throws  Exception;


    /**
     * Writes an internal object to the destination stream.
     * @param dataObject java.lang.object containing data
     * @param outputstream - destination stream
     * @throws Exception
     */
    public void  put(Object dataObject, OutputStream outputstream) throws Exception;


    /**
     * Marshals an internal object to the destination stream.
     * @param dataObject
     * @param outputstream
     * @throws Exception
     */
    public void  marshal(Object dataObject, OutputStream outputstream) throws Exception;

}
