/*
 * One-way header with a level and metadata held as a JSON string.
 */
package com.ui.protocol.envelope.header.log;

import com.ui.protocol.envelope.header.Header;

public record LogHeader(String id, LogLevel level, String metaJson) implements Header {

    public static final String TYPE = "log";

    @Override
    public String type() {
        return TYPE;
    }
}
