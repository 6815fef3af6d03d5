package com.selrelin.dita.markdown;

/**
 * Thrown when Markdown cannot be converted or the output cannot be written.
 */
public class ParseException extends RuntimeException {

    /**
     * @param message The reason.
     * @param cause   The exception that caused it.
     */
    public ParseException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
