/*
 * Request verbs an HttpRequestHeader can carry with its path.
 */
package com.ui.protocol.envelope.header.http;

public enum HttpMethod {
    GET, POST, PUT, PATCH, DELETE
}
