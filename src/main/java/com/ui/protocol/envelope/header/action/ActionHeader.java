/*
 * Request header naming an action; ExchangeType pairs it with status or error replies.
 */
package com.ui.protocol.envelope.header.action;

import com.ui.protocol.envelope.header.Header;

public record ActionHeader(String id, String action) implements Header {

    public static final String TYPE = "action";

    @Override
    public String type() {
        return TYPE;
    }
}
