/*
 * Outbound sink taking one byte array per send call.
 */
package com.ui.messaging.transport;

public interface Transport {

    void send(byte[] data);
}
