/*
 * Routes raw message bytes to subscribers by header: dispatch reads only the header, then hands
 * the untouched bytes to every consumer whose predicate matches, in subscription order, so each
 * consumer decodes the body with its own type.
 */
package com.ui.messaging.dispatch;

import com.ui.protocol.MessageMapper;
import com.ui.protocol.envelope.header.Header;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class Dispatcher {

    private final MessageMapper MessageMapper;
    /**
     * Copy-on-write, so handlers may subscribe or unsubscribe while dispatch is iterating.
     */
    private final List<Map.Entry<Predicate<Header>, Consumer<byte[]>>> subscriptions = new CopyOnWriteArrayList<>();

    public Dispatcher(MessageMapper MessageMapper) {
        this.MessageMapper = MessageMapper;
    }

    public void subscribe(Predicate<Header> headerMatcher, Consumer<byte[]> consumer) {
        subscriptions.add(Map.entry(headerMatcher, consumer));
    }

    public void unsubscribe(Predicate<Header> headerMatcher) {
        // Matches by reference, so only the very predicate instance given to subscribe removes its
        // entries.
        subscriptions.removeIf(subscription -> subscription.getKey() == headerMatcher);
    }

    public void dispatch(byte[] data) {
        Header header = MessageMapper.fromBytes(data, Void.class).header();
        for (Map.Entry<Predicate<Header>, Consumer<byte[]>> subscription : subscriptions) {
            if (subscription.getKey().test(header)) {
                subscription.getValue().accept(data);
            }
        }
    }
}
