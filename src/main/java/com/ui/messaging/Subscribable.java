/*
 * Adds inbound handling to a MessageChannel. Subscribers register a header predicate together with
 * a consumer and a body type, and unsubscribe takes a predicate back to remove the subscription.
 */
package com.ui.messaging;

import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.envelope.header.Header;

import java.util.function.Consumer;
import java.util.function.Predicate;

public interface Subscribable extends MessageChannel {

    <T> void subscribe(Consumer<Envelope<T>> envelopeConsumer, Class<T> bodyType);

    <T> void subscribeMatching(
            Predicate<Header> headerMatcher, Consumer<Envelope<T>> envelopeConsumer, Class<T> bodyType);

    void unsubscribe(Predicate<Header> headerMatcher);
}
