/*
 * Static helpers that fix an Envelope's body type to String, byte array or any T, passing header
 * and body through unchanged.
 */
package com.ui.protocol.envelope.header;

import com.ui.protocol.envelope.Envelope;

public final class EnvelopeFactory {

    private EnvelopeFactory() {}

    public static Envelope<String> ofString(Header header, String body) {
        return new Envelope<>(header, body);
    }

    public static Envelope<byte[]> ofBytes(Header header, byte[] body) {
        return new Envelope<>(header, body);
    }

    public static <T> Envelope<T> ofObject(Header header, T body) {
        return new Envelope<>(header, body);
    }
}
