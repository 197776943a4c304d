/*
 * Sends an envelope synchronously: the mapper serializes it, the ByteDecoder returns reply bytes
 * or nothing, and a reply is checked by the inherited mapResponse and wrapped in an
 * already-completed future. Validation failures are thrown directly from send, not through the
 * future.
 */
package com.ui.messaging;

import com.ui.messaging.exchange.ExchangeType;
import com.ui.messaging.transport.ByteDecoder;
import com.ui.protocol.MessageMapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.envelope.header.Header;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class DefaultMessageChannel implements MessageChannel {

    private final ByteDecoder transport;
    private final MessageMapper MessageMapper;

    public DefaultMessageChannel(ByteDecoder transport, MessageMapper MessageMapper) {
        this.transport = transport;
        this.MessageMapper = MessageMapper;
    }

    @Override
    public <I, O> CompletableFuture<Envelope<O>> send(Envelope<I> envelope, Class<O> responseType) {
        byte[] data = MessageMapper.toBytes(envelope);
        Optional<byte[]> response = transport.decode(data);

        Header requestHeader = envelope.header();
        return response.map(mapResponse(requestHeader, responseType, MessageMapper))
                .map(CompletableFuture::completedFuture)
                .orElseGet(() -> {
                    // With no reply bytes, a known request type throws with the request id, while
                    // any other type makes send return null instead of a future.
                    if (ExchangeType.isKnownRequest(envelope.header().type())) {
                        throw new ResponseMissingException(requestHeader.id());
                    }

                    return null;
                });
    }
}
