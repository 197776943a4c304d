/*
 * Common contract for every header: an id that links replies to requests, and a type name. Jackson
 * writes and reads that name in a JSON "type" property and uses the list below to choose which
 * record to build.
 */
package com.ui.protocol.envelope.header;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.ui.protocol.envelope.header.action.ActionHeader;
import com.ui.protocol.envelope.header.action.ErrorHeader;
import com.ui.protocol.envelope.header.command.CommandHeader;
import com.ui.protocol.envelope.header.command.CommandResultHeader;
import com.ui.protocol.envelope.header.error.ErrorResponseHeader;
import com.ui.protocol.envelope.header.http.HttpRequestHeader;
import com.ui.protocol.envelope.header.http.StatusHeader;
import com.ui.protocol.envelope.header.log.LogHeader;
import com.ui.protocol.envelope.header.named.NameHeader;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
        // Each name is the record's TYPE constant, the same string type() returns and ExchangeType
        // compares, so a new header needs an entry here or it cannot be read back.
        @JsonSubTypes.Type(value = ActionHeader.class, name = ActionHeader.TYPE),
        @JsonSubTypes.Type(value = ErrorHeader.class, name = ErrorHeader.TYPE),
        @JsonSubTypes.Type(value = HttpRequestHeader.class, name = HttpRequestHeader.TYPE),
        @JsonSubTypes.Type(value = StatusHeader.class, name = StatusHeader.TYPE),
        @JsonSubTypes.Type(value = CommandHeader.class, name = CommandHeader.TYPE),
        @JsonSubTypes.Type(value = CommandResultHeader.class, name = CommandResultHeader.TYPE),
        @JsonSubTypes.Type(value = ErrorResponseHeader.class, name = ErrorResponseHeader.TYPE),
        @JsonSubTypes.Type(value = NameHeader.class, name = NameHeader.TYPE),
        @JsonSubTypes.Type(value = LogHeader.class, name = LogHeader.TYPE)
})
public interface Header {

    String id();

    String type();
}
