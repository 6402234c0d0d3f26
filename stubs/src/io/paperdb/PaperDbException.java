// Stand-in for Paper's io.paperdb.PaperDbException (not the real library).
package io.paperdb;

public class PaperDbException extends RuntimeException {
    public PaperDbException(String message, Throwable cause) {
        super(message, cause);
    }
}
