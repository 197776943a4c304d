/*
 * Thrown when a request gets no reply, with the request id embedded in the message.
 */
package com.ui.messaging;

public class ResponseMissingException extends MessageException {

    public ResponseMissingException(String requestId) {
        super("Response missing for request - " + requestId);
    }
}
