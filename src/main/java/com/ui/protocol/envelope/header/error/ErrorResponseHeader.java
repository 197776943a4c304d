/*
 * Error report with text and ErrorCode; ResponseValidator turns it into RemoteErrorException
 * whatever request it answers.
 */
package com.ui.protocol.envelope.header.error;

import com.ui.protocol.envelope.header.Header;

public record ErrorResponseHeader(String id, String errorText, ErrorCode errorCode) implements Header {

    public static final String TYPE = "error-response";

    @Override
    public String type() {
        return TYPE;
    }
}
