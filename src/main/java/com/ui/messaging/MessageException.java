/*
 * Unchecked base exception for this package, built from a text message, a cause, or neither.
 */
package com.ui.messaging;

public class MessageException extends RuntimeException {

    public MessageException() {}

    public MessageException(String message) {
        super(message);
    }

    public MessageException(Throwable throwable) {
        super(throwable);
    }
}
