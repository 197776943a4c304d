/*
 * One-way header carrying a name; no request type lists it as a reply.
 */
package com.ui.protocol.envelope.header.named;

import com.ui.protocol.envelope.header.Header;

public record NameHeader(String id, String name) implements Header {

    public static final String TYPE = "name";

    @Override
    public String type() {
        return TYPE;
    }
}
