/*
 * Builds each header kind and decides where its id comes from: headers that open an exchange or
 * travel one way get a fresh random UUID, while reply headers reuse the id the caller passes in.
 */
package com.ui.messaging.header;

import com.ui.protocol.envelope.header.action.ActionHeader;
import com.ui.protocol.envelope.header.action.ErrorHeader;
import com.ui.protocol.envelope.header.command.CommandHeader;
import com.ui.protocol.envelope.header.command.CommandResultHeader;
import com.ui.protocol.envelope.header.error.ErrorCode;
import com.ui.protocol.envelope.header.error.ErrorResponseHeader;
import com.ui.protocol.envelope.header.http.HttpMethod;
import com.ui.protocol.envelope.header.http.HttpRequestHeader;
import com.ui.protocol.envelope.header.http.StatusHeader;
import com.ui.protocol.envelope.header.log.LogHeader;
import com.ui.protocol.envelope.header.log.LogLevel;
import com.ui.protocol.envelope.header.named.NameHeader;

import java.util.UUID;

public final class HeaderFactory {

    private HeaderFactory() {}

    public static ActionHeader actionHeader(String action) {
        return new ActionHeader(newId(), action);
    }

    /**
     * Reply header: the id must be the request's id, since ResponseValidator rejects a reply whose
     * id differs.
     */
    public static ErrorHeader errorHeader(String id, String errorText, int errorCode) {
        return new ErrorHeader(id, errorText, errorCode);
    }

    public static HttpRequestHeader httpRequestHeader(HttpMethod method, String path) {
        return new HttpRequestHeader(newId(), method, path);
    }

    /**
     * Also a reply, so pass the request id; ExchangeType accepts it for action and http-request.
     */
    public static StatusHeader statusHeader(String id, int statusCode) {
        return new StatusHeader(id, statusCode);
    }

    public static CommandHeader commandHeader() {
        return new CommandHeader(newId());
    }

    public static CommandResultHeader commandResultHeader(String id, long exitCode) {
        return new CommandResultHeader(id, exitCode);
    }

    /**
     * Gets a new id instead of a caller-supplied one; ValidationException.buildHeader is the path
     * that sets a chosen id.
     */
    public static ErrorResponseHeader errorResponseHeader(String errorText, ErrorCode errorCode) {
        return new ErrorResponseHeader(newId(), errorText, errorCode);
    }

    public static NameHeader nameHeader(String name) {
        return new NameHeader(newId(), name);
    }

    public static LogHeader logHeader(LogLevel level, String metaJson) {
        return new LogHeader(newId(), level, metaJson);
    }

    /**
     * Random UUID string, so ids do not repeat in practice and replies can be matched by id.
     */
    private static String newId() {
        return UUID.randomUUID().toString();
    }
}
