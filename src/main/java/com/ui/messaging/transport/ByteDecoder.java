/*
 * Maps input bytes to optional output bytes; empty means no result.
 */
package com.ui.messaging.transport;

import java.util.Optional;

public interface ByteDecoder {

    Optional<byte[]> decode(byte[] data);
}
