/*
 * Converts envelopes to and from JSON bytes with one Jackson ObjectMapper, wrapping IOException in
 * UncheckedIOException so callers need no checked handling.
 */
package com.ui.protocol;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ui.protocol.envelope.Envelope;

import java.io.IOException;
import java.io.UncheckedIOException;

public class MessageMapper {

    private final ObjectMapper objectMapper = new ObjectMapper();

    public byte[] toBytes(Envelope<?> envelope) {
        try {
            return objectMapper.writeValueAsBytes(envelope);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public <T> Envelope<T> fromBytes(byte[] data, Class<T> bodyType) {
        // Builds Envelope<bodyType>, e.g. Envelope<Item>, so Jackson reads the body as that class
        // instead of a generic map.
        JavaType envelopeType = objectMapper.getTypeFactory().constructParametricType(Envelope.class, bodyType);
        try {
            return objectMapper.readValue(data, envelopeType);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
