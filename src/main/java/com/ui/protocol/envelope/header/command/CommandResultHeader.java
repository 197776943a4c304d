/*
 * Only reply ExchangeType accepts for a command, carrying the exit code as a long.
 */
package com.ui.protocol.envelope.header.command;

import com.ui.protocol.envelope.header.Header;

public record CommandResultHeader(String id, long exitCode) implements Header {

    public static final String TYPE = "command-result";

    @Override
    public String type() {
        return TYPE;
    }
}
