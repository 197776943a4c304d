/*
 * Sends envelopes as bytes through a Transport and receives replies asynchronously through a
 * Dispatcher, which routes incoming bytes by header predicate. For a known request type, send
 * first subscribes a matcher on the request id, then transmits. It returns a future that completes
 * once the matching reply is decoded and validated. Other subscriptions decode bytes into
 * envelopes of the requested body type before handing them to the consumer.
 */
package com.ui.messaging;

import com.ui.messaging.dispatch.Dispatcher;
import com.ui.messaging.exchange.ExchangeType;
import com.ui.messaging.transport.Transport;
import com.ui.protocol.MessageMapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.envelope.header.Header;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class TransportSubscriber implements Subscribable {

    private final Transport transport;
    private final MessageMapper MessageMapper;

    private final Dispatcher dispatcher;

    public TransportSubscriber(Transport transport, MessageMapper MessageMapper, Dispatcher dispatcher) {
        this.transport = transport;
        this.MessageMapper = MessageMapper;
        this.dispatcher = dispatcher;
    }

    @Override
    public <I, O> CompletableFuture<Envelope<O>> send(Envelope<I> envelope, Class<O> responseType) {

        byte[] data = MessageMapper.toBytes(envelope);

        Header header = envelope.header();

        // prepare response future BEFORE calling transport
        // to ensure we don't miss the response

        CompletableFuture<Envelope<O>> responseHandler = null;
        // Only known request types get a reply future; any other envelope is sent and send returns
        // null.
        if (ExchangeType.isKnownRequest(header.type())) {
            responseHandler = awaitResponse(header, responseType);
        }

        transport.send(data);

        return responseHandler;
    }

    @Override
    public <T> void subscribe(Consumer<Envelope<T>> envelopeConsumer, Class<T> bodyType) {
        // Plain subscribe receives only headers whose type ExchangeType.isUnmatchedResponse
        // accepts.
        subscribeMatching(responseMatcher(), envelopeConsumer, bodyType);
    }

    @Override
    public <T> void subscribeMatching(
            Predicate<Header> headerMatcher, Consumer<Envelope<T>> envelopeConsumer, Class<T> bodyType) {
        dispatcher.subscribe(headerMatcher, data -> {
            Envelope<T> envelope = MessageMapper.fromBytes(data, bodyType);
            envelopeConsumer.accept(envelope);
        });
    }

    @Override
    public void unsubscribe(Predicate<Header> headerMatcher) {
        dispatcher.unsubscribe(headerMatcher);
    }

    private <O> CompletableFuture<Envelope<O>> awaitResponse(
            Header requestHeader, Class<O> bodyType) {

        CompletableFuture<byte[]> responseFuture = new CompletableFuture<>();

        String requestId = requestHeader.id();
        // Replies are recognized only by id equality with the request. requestId must not be null,
        // or the matcher throws when it runs.
        Predicate<Header> headerIdMatcher = responseHeader -> requestId.equals(responseHeader.id());
        dispatcher.subscribe(headerIdMatcher, responseFuture::complete);

        // Unsubscribing in whenComplete removes the matcher whether the mapping succeeds or
        // mapResponse throws. In the second case the returned future fails with that error.
        return responseFuture
                .thenApply(mapResponse(requestHeader, bodyType, MessageMapper))
                .whenComplete((data, throwable) -> dispatcher.unsubscribe(headerIdMatcher));
    }

    private Predicate<Header> responseMatcher() {
        return header -> ExchangeType.isUnmatchedResponse(header.type());
    }
}
