/*
 * Reply header with a numeric status; answers action and http-request exchanges.
 */
package com.ui.protocol.envelope.header.http;

import com.ui.protocol.envelope.header.Header;

public record StatusHeader(String id, int statusCode) implements Header {

    public static final String TYPE = "status";

    @Override
    public String type() {
        return TYPE;
    }
}
