/*
 * Exercises two endpoints joined back to back in memory: ui sends by feeding peer's Dispatcher and
 * peer by feeding ui's, so a reply sent from a handler reaches the request's sender. Each test
 * registers handlers on peer, sends from ui and checks what each side receives, covering replies
 * that complete a request, replies that fail it, and one-way messages. JUnit builds a fresh
 * instance per test, so the dispatchers start with no subscriptions.
 */
package com.ui.messaging;

import com.ui.messaging.dispatch.Dispatcher;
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
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Predicate;

import static org.junit.jupiter.api.Assertions.*;

class TransportSubscriberTest {

    /**
     * Small record used to check that an object body survives JSON in both directions.
     */
    record Item(String name, int count) {}

    private final MessageMapper mapper = new MessageMapper();
    private final Dispatcher uiDispatcher = new Dispatcher(mapper);
    private final Dispatcher peerDispatcher = new Dispatcher(mapper);
    private final TransportSubscriber ui = new TransportSubscriber(peerDispatcher::dispatch, mapper, uiDispatcher);
    private final TransportSubscriber peer = new TransportSubscriber(uiDispatcher::dispatch, mapper, peerDispatcher);

    @Test
    void actionRequestIsAnswered() {
        // Matches only the action named greet; the reply reuses the request id so it is accepted.
        peer.subscribeMatching(header -> header instanceof ActionHeader action && action.action().equals("greet"),
                (Envelope<String> request) -> peer.sendResponseString(
                        request.header().id(), 200, "hello " + request.body()), String.class);

        Envelope<String> response = ui.sendStringRequest("greet", "ui", String.class).join();

        assertEquals(200, ((StatusHeader) response.header()).statusCode());
        assertEquals("hello ui", response.body());
    }

    @Test
    void actionErrorReplyCarriesTextAndCode() {
        peer.subscribeMatching(header -> header instanceof ActionHeader, (Envelope<String> request) ->
                peer.sendErrorString(request.header().id(), "denied", 403, "body"), String.class);

        // An ErrorHeader is an accepted reply to an action, so the future completes normally and
        // the error lives only in the header.
        ErrorHeader header = (ErrorHeader) ui.sendStringRequest("delete", "", String.class).join().header();

        assertEquals("denied", header.errorText());
        assertEquals(403, header.errorCode());
    }

    @Test
    void httpResponseIsReadAsRequestedClass() {
        peer.subscribeMatching(header -> header instanceof HttpRequestHeader http
                        && http.method() == HttpMethod.POST && http.path().equals("/items"),
                (Envelope<Item> request) -> peer.sendResponseObject(request.header().id(), 201,
                        new Item(request.body().name(), request.body().count() + 1)), Item.class);

        // Item.class makes the reply body decode as Item rather than a map.
        Envelope<Item> response = ui.sendHttpObject(HttpMethod.POST, "/items", new Item("pen", 1), Item.class).join();

        assertEquals(new Item("pen", 2), response.body());
    }

    @Test
    void commandCompletesWithExitCodeAndBytes() {
        peer.subscribeMatching(header -> header instanceof CommandHeader, (Envelope<String> command) ->
                peer.sendCommandResult(command.header().id(), 3, command.body().getBytes()), String.class);

        Envelope<byte[]> result = ui.sendCommand("ls").join();

        assertEquals(3, ((CommandResultHeader) result.header()).exitCode());
        assertArrayEquals("ls".getBytes(), result.body());
    }

    @Test
    void subscribeReceivesOneWayMessagesAndUnsubscribeStopsDelivery() {
        List<Header> oneWay = new ArrayList<>();
        List<Header> requests = new ArrayList<>();
        // Held in a variable so the very same instance can later be passed to unsubscribe.
        Predicate<Header> actions = header -> header instanceof ActionHeader;
        // Plain subscriptions on both sides feed one list; the count of 3 shows they saw only the
        // name, log and error-response messages, not the pings or their status replies.
        ui.subscribe((Envelope<String> message) -> oneWay.add(message.header()), String.class);
        peer.subscribe((Envelope<String> message) -> oneWay.add(message.header()), String.class);
        peer.subscribeMatching(actions, (Envelope<String> request) -> {
            requests.add(request.header());
            peer.sendResponseString(request.header().id(), 200, "");
        }, String.class);

        ui.sendNamedString("ready", "");
        ui.log(LogLevel.WARN, "{}", "slow");
        // error-response belongs to no exchange in ExchangeType, just like name and log.
        ui.sendErrorCode("bad", ErrorCode.UNEXPECTED_RESPONSE_ID);
        ui.sendStringRequest("ping", "", String.class).join();
        peer.unsubscribe(actions);
        // With the action handler removed nothing answers, so this future stays incomplete and
        // requests keeps size 1.
        CompletableFuture<Envelope<String>> unanswered = ui.sendStringRequest("ping", "", String.class);

        assertEquals(3, oneWay.size());
        assertEquals("ready", ((NameHeader) oneWay.get(0)).name());
        assertEquals(LogLevel.WARN, ((LogHeader) oneWay.get(1)).level());
        assertEquals("bad", ((ErrorResponseHeader) oneWay.get(2)).errorText());
        assertEquals(1, requests.size());
        assertFalse(unanswered.isDone());
    }

    @Test
    void commandAnsweredWithStatusFailsAndIsReportedToPeer() {
        List<String> commandIds = new ArrayList<>();
        List<ErrorResponseHeader> errors = new ArrayList<>();
        // Catches the error report the ui sends back after rejecting the reply.
        peer.subscribe((Envelope<String> error) -> errors.add((ErrorResponseHeader) error.header()), String.class);
        peer.subscribeMatching(header -> header instanceof CommandHeader, (Envelope<String> command) -> {
            commandIds.add(command.header().id());
            // Answers a command with status, a pairing ExchangeType does not accept.
            peer.sendResponseString(command.header().id(), 200, "");
        }, String.class);

        CompletableFuture<Envelope<byte[]>> result = ui.sendCommand("ls");

        // join wraps the failure in CompletionException; its cause is the MessageException.
        assertInstanceOf(MessageException.class, assertThrows(CompletionException.class, result::join).getCause());
        // The error report reuses the rejected command's id and carries UNEXPECTED_RESPONSE_TYPE.
        assertEquals(commandIds.get(0), errors.get(0).id());
        assertEquals(ErrorCode.UNEXPECTED_RESPONSE_TYPE, errors.get(0).errorCode());
    }

    @Test
    void errorResponseFailsWithRemoteError() {
        // Replies with an ErrorResponseHeader, which ResponseValidator checks before the id and
        // turns into RemoteErrorException.
        peer.subscribeMatching(header -> header instanceof ActionHeader, (Envelope<String> request) -> peer.send(
                EnvelopeFactory.ofString(new ErrorResponseHeader(request.header().id(), "refused",
                        ErrorCode.UNEXPECTED_RESPONSE_ID), ""), Void.class), String.class);

        CompletableFuture<Envelope<String>> result = ui.sendStringRequest("a", "", String.class);

        RemoteErrorException error = assertInstanceOf(RemoteErrorException.class,
                assertThrows(CompletionException.class, result::join).getCause());
        // Text and code from the remote header survive on the exception.
        assertEquals("refused", error.getErrorText());
        assertEquals(ErrorCode.UNEXPECTED_RESPONSE_ID, error.getErrorCode());
    }
}
