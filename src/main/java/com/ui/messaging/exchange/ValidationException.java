/*
 * Checked failure that keeps its ErrorCode so it can be turned into an error-response header.
 */
package com.ui.messaging.exchange;

import com.ui.protocol.envelope.header.error.ErrorCode;
import com.ui.protocol.envelope.header.error.ErrorResponseHeader;

public class ValidationException extends Exception {

    private final ErrorCode errorCode;

    public ValidationException(String message, ErrorCode errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * The message becomes the errorText; the caller chooses the id.
     */
    public ErrorResponseHeader buildHeader(String id) {
        return new ErrorResponseHeader(id, getMessage(), errorCode);
    }
}
