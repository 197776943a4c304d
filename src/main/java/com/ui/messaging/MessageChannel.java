/*
 * Defines one abstract send operation and builds the convenience senders on it: most default
 * methods ask HeaderFactory for a header of one kind, wrap the body with EnvelopeFactory as a
 * String, byte array or object, and pass the envelope to send. Methods that expect a reply return
 * the future from send, typed to the requested body class. One-way methods pass Void.class and
 * drop whatever send returns. mapResponse is the shared reply path used by the implementations: it
 * decodes bytes into an envelope, checks it against the request header, and on failure reports the
 * error over this same channel before throwing.
 */
package com.ui.messaging;

import com.ui.messaging.exchange.ResponseValidator;
import com.ui.messaging.exchange.ValidationException;
import com.ui.messaging.header.HeaderFactory;
import com.ui.protocol.MessageMapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.envelope.header.EnvelopeFactory;
import com.ui.protocol.envelope.header.Header;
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

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public interface MessageChannel {

    <I, O> CompletableFuture<Envelope<O>> send(Envelope<I> envelope, Class<O> responseType);

    /**
     * Returns a function rather than an envelope so callers can plug it into Optional.map or
     * CompletableFuture.thenApply. The request header is captured so that each reply is checked
     * against the request it answers, and the bytes are decoded with the requested bodyType before
     * that check runs.
     */
    default <O> Function<byte[], Envelope<O>> mapResponse(
            Header requestHeader,
            Class<O> bodyType,
            MessageMapper MessageMapper) {
        return data -> {
            Envelope<O> mappedResponse = MessageMapper.fromBytes(data, bodyType);

            try {
                new ResponseValidator(requestHeader, mappedResponse.header())
                        .validate();
            } catch (ValidationException e) {
                // The error header is built from the request id so the peer can tie the rejection
                // to its request. It must be sent before the throw, because the throw ends this
                // path, and the ValidationException is kept as the cause.
                sendError(e.buildHeader(requestHeader.id()));
                throw new MessageException(e);
            }

            return mappedResponse;
        };
    }

    /**
     * Error responses carry an empty string body, so the header alone holds the error, and
     * whatever send returns is dropped.
     */
    default void sendError(ErrorResponseHeader errorHeader) {
        Envelope<String> errorEnvelope = EnvelopeFactory.ofString(errorHeader, "");
        send(errorEnvelope, Void.class);
    }

    /**
     * Action requests put the action name in the header. The three variants differ only in how the
     * body is wrapped: as a string, as raw bytes, or as an object left for the mapper to
     * serialize.
     */
    default <O> CompletableFuture<Envelope<O>> sendStringRequest(
            String action, String stringBody, Class<O> responseType) {
        ActionHeader header = HeaderFactory.actionHeader(action);
        Envelope<String> requestEnvelope = EnvelopeFactory.ofString(header, stringBody);
        return send(requestEnvelope, responseType);
    }

    default <O> CompletableFuture<Envelope<O>> sendBytesRequest(
            String action, byte[] body, Class<O> responseType) {
        ActionHeader header = HeaderFactory.actionHeader(action);
        Envelope<byte[]> requestEnvelope = EnvelopeFactory.ofBytes(header, body);
        return send(requestEnvelope, responseType);
    }

    default <I, O> CompletableFuture<Envelope<O>> sendObjectRequest(
            String action, I body, Class<O> responseType) {
        ActionHeader header = HeaderFactory.actionHeader(action);
        Envelope<I> requestEnvelope = EnvelopeFactory.ofObject(header, body);
        return send(requestEnvelope, responseType);
    }

    /**
     * Error messages tied to a given request id carry text and a numeric code. They are
     * fire-and-forget: they pass Void.class and return nothing.
     */
    default void sendErrorString(String id, String errorText, int errorCode, String stringBody) {
        ErrorHeader header = HeaderFactory.errorHeader(id, errorText, errorCode);
        Envelope<String> requestEnvelope = EnvelopeFactory.ofString(header, stringBody);
        send(requestEnvelope, Void.class);
    }

    default void sendErrorBytes(String id, String errorText, int errorCode, byte[] body) {
        ErrorHeader header = HeaderFactory.errorHeader(id, errorText, errorCode);
        Envelope<byte[]> requestEnvelope = EnvelopeFactory.ofBytes(header, body);
        send(requestEnvelope, Void.class);
    }

    default <I> void sendErrorObject(String id, String errorText, int errorCode, I body) {

        ErrorHeader header = HeaderFactory.errorHeader(id, errorText, errorCode);
        Envelope<I> requestEnvelope = EnvelopeFactory.ofObject(header, body);
        send(requestEnvelope, Void.class);
    }

    /**
     * HTTP-style requests put the method and path in the header and the body in the envelope, and
     * the reply future is typed to responseType.
     */
    default <O> CompletableFuture<Envelope<O>> sendHttpString(
            HttpMethod method, String path, String stringBody, Class<O> responseType) {
        HttpRequestHeader header = HeaderFactory.httpRequestHeader(method, path);
        Envelope<String> requestEnvelope = EnvelopeFactory.ofString(header, stringBody);
        return send(requestEnvelope, responseType);
    }

    default <O> CompletableFuture<Envelope<O>> sendHttpBytes(
            HttpMethod method, String path, byte[] body, Class<O> responseType) {
        HttpRequestHeader header = HeaderFactory.httpRequestHeader(method, path);
        Envelope<byte[]> requestEnvelope = EnvelopeFactory.ofBytes(header, body);
        return send(requestEnvelope, responseType);
    }

    default <I, O> CompletableFuture<Envelope<O>> sendHttpObject(
            HttpMethod method, String path, I body, Class<O> responseType) {
        HttpRequestHeader header = HeaderFactory.httpRequestHeader(method, path);
        Envelope<I> requestEnvelope = EnvelopeFactory.ofObject(header, body);
        return send(requestEnvelope, responseType);
    }

    /**
     * Status replies go to request id with a status code. As with the other one-way senders, the
     * future from send is discarded.
     */
    default void sendResponseString(String id, int statusCode, String stringBody) {
        StatusHeader header = HeaderFactory.statusHeader(id, statusCode);
        Envelope<String> responseEnvelope = EnvelopeFactory.ofString(header, stringBody);
        send(responseEnvelope, Void.class);
    }

    default void sendResponseBytes(String id, int statusCode, byte[] body) {
        StatusHeader header = HeaderFactory.statusHeader(id, statusCode);
        Envelope<byte[]> responseEnvelope = EnvelopeFactory.ofBytes(header, body);
        send(responseEnvelope, Void.class);
    }

    default <I> void sendResponseObject(String id, int statusCode, I body) {
        StatusHeader header = HeaderFactory.statusHeader(id, statusCode);
        Envelope<I> responseEnvelope = EnvelopeFactory.ofObject(header, body);
        send(responseEnvelope, Void.class);
    }

    /**
     * The command text travels as the string body under a header built without arguments, and the
     * reply body is always decoded as raw bytes.
     */
    default CompletableFuture<Envelope<byte[]>> sendCommand(String command) {
        CommandHeader header = HeaderFactory.commandHeader();
        Envelope<String> requestEnvelope = EnvelopeFactory.ofString(header, command);
        return send(requestEnvelope, byte[].class);
    }

    /**
     * Reports a command outcome for request id. exitCode is a long and is passed to the header
     * unchanged.
     */
    default void sendCommandResult(String id, long exitCode, byte[] body) {
        CommandResultHeader header = HeaderFactory.commandResultHeader(id, exitCode);
        Envelope<byte[]> requestEnvelope = EnvelopeFactory.ofBytes(header, body);
        send(requestEnvelope, Void.class);
    }

    /**
     * Unlike sendErrorString, this takes no request id, uses a typed ErrorCode and sends an empty
     * body.
     */
    default void sendErrorCode(String errorText, ErrorCode errorCode) {
        ErrorResponseHeader header = HeaderFactory.errorResponseHeader(errorText, errorCode);
        Envelope<String> requestEnvelope = EnvelopeFactory.ofString(header, "");
        send(requestEnvelope, Void.class);
    }

    /**
     * Named messages address a name rather than a request id, and like the other void senders they
     * return nothing.
     */
    default void sendNamedString(String name, String stringBody) {
        NameHeader header = HeaderFactory.nameHeader(name);
        Envelope<String> requestEnvelope = EnvelopeFactory.ofString(header, stringBody);
        send(requestEnvelope, Void.class);
    }

    default void sendNamedBytes(String name, byte[] body) {
        NameHeader header = HeaderFactory.nameHeader(name);
        Envelope<byte[]> requestEnvelope = EnvelopeFactory.ofBytes(header, body);
        send(requestEnvelope, Void.class);
    }

    default <I> void sendNamedObject(String name, I body) {
        NameHeader header = HeaderFactory.nameHeader(name);
        Envelope<I> requestEnvelope = EnvelopeFactory.ofObject(header, body);
        send(requestEnvelope, Void.class);
    }

    /**
     * Log entries carry the level and a metadata JSON string in the header, with the message text
     * as the body.
     */
    default void log(LogLevel level, String metaJson, String logMessage) {
        LogHeader header = HeaderFactory.logHeader(level, metaJson);
        Envelope<String> requestEnvelope = EnvelopeFactory.ofString(header, logMessage);
        send(requestEnvelope, Void.class);
    }
}
