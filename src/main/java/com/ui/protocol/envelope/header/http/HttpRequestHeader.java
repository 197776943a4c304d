/*
 * Request header with method and path; ExchangeType accepts only a status reply.
 */
package com.ui.protocol.envelope.header.http;

import com.ui.protocol.envelope.header.Header;

public record HttpRequestHeader(String id, HttpMethod method, String path) implements Header {

    public static final String TYPE = "http-request";

    @Override
    public String type() {
        return TYPE;
    }
}
