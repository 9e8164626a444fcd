// Stand-in for NewPipe Extractor's ExtractionException (not served): a reply that could not be read.
package org.schabi.newpipe.extractor.exceptions;

public class ExtractionException extends Exception {
    public ExtractionException(Throwable cause) {
        super(cause);
    }
}
