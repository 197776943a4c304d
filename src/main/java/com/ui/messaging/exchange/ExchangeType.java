/*
 * Lists which response header types may answer each request header type: an action gets status or
 * error, an http-request gets status, and a command gets command-result.
 */
package com.ui.messaging.exchange;

import com.ui.protocol.envelope.header.action.ActionHeader;
import com.ui.protocol.envelope.header.action.ErrorHeader;
import com.ui.protocol.envelope.header.command.CommandHeader;
import com.ui.protocol.envelope.header.command.CommandResultHeader;
import com.ui.protocol.envelope.header.http.HttpRequestHeader;
import com.ui.protocol.envelope.header.http.StatusHeader;

import java.util.Arrays;
import java.util.List;

public enum ExchangeType {
    ACTION(ActionHeader.TYPE, StatusHeader.TYPE, ErrorHeader.TYPE),
    HTTP(HttpRequestHeader.TYPE, StatusHeader.TYPE),
    COMMAND(CommandHeader.TYPE, CommandResultHeader.TYPE);

    private final String requestType;
    private final List<String> responseTypes;

    ExchangeType(String requestType, String... responseTypes) {
        this.requestType = requestType;
        this.responseTypes = List.of(responseTypes);
    }

    public static boolean isKnownRequest(String type) {
        return Arrays.stream(values()).anyMatch(exchange -> exchange.requestType.equals(type));
    }

    public static boolean isUnmatchedResponse(String type) {
        // True only for types outside every pairing, such as name, log or error-response; status
        // gives false since it answers requests.
        return Arrays.stream(values()).noneMatch(exchange ->
                exchange.requestType.equals(type) || exchange.responseTypes.contains(type));
    }

    /**
     * Checks one pair, e.g. command with status gives false because COMMAND lists only
     * command-result.
     */
    static boolean accepts(String requestType, String responseType) {
        return Arrays.stream(values()).anyMatch(exchange ->
                exchange.requestType.equals(requestType) && exchange.responseTypes.contains(responseType));
    }
}
