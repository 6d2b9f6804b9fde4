package org.zalriza.elementary.parser;

/**
 * Definition of the ParserService.
 */
public interface ParserService {

    /**
     * Set a Parser.
     *
     * @param provider
     */
    public void setParser(Parser provider);

    /**
     * Forget about a Parser.
     *
     * @param provider
     */
    public void unsetParser(Parser provider);

}
