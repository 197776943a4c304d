/*
 * Unchecked MessageException that holds an error text and an ErrorCode as fields. Neither is
 * passed to the superclass, so getMessage and getCause stay null.
 */
package com.ui.messaging;

import com.ui.protocol.envelope.header.error.ErrorCode;

public class RemoteErrorException extends MessageException {

    private final String errorText;
    private final ErrorCode errorCode;

    public RemoteErrorException(String errorText, ErrorCode errorCode) {
        this.errorText = errorText;
        this.errorCode = errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
