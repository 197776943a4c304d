/*
 * Reply header with text and a numeric code; an accepted answer to an action request.
 */
package com.ui.protocol.envelope.header.action;

import com.ui.protocol.envelope.header.Header;

public record ErrorHeader(String id, String errorText, int errorCode) implements Header {

    public static final String TYPE = "error";

    @Override
    public String type() {
        return TYPE;
    }
}
