/*
 * One message: a polymorphic header plus a body typed by T.
 */
package com.ui.protocol.envelope;

import com.ui.protocol.envelope.header.Header;

public record Envelope<T>(Header header, T body) {
}
