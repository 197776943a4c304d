/*
 * Request header holding only an id; the envelope body carries the command itself.
 */
package com.ui.protocol.envelope.header.command;

import com.ui.protocol.envelope.header.Header;

public record CommandHeader(String id) implements Header {

    public static final String TYPE = "command";

    @Override
    public String type() {
        return TYPE;
    }
}
