/*
 * Tests a channel whose send function gets each outgoing envelope's bytes and returns the reply
 * bytes, if any, at once. The helper records every header sent and lets each test pick the reply
 * header from the request header.
 */
package com.ui.messaging;

import com.ui.protocol.MessageMapper;
import com.ui.protocol.envelope.header.EnvelopeFactory;
import com.ui.protocol.envelope.header.Header;
import com.ui.protocol.envelope.header.action.ActionHeader;
import com.ui.protocol.envelope.header.error.ErrorCode;
import com.ui.protocol.envelope.header.error.ErrorResponseHeader;
import com.ui.protocol.envelope.header.http.StatusHeader;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import static org.junit.jupiter.api.Assertions.*;

class DefaultMessageChannelTest {

    private final MessageMapper mapper = new MessageMapper();
    private final List<Header> sent = new ArrayList<>();

    private DefaultMessageChannel channel(Function<Header, Header> answer) {
        return new DefaultMessageChannel(data -> {
            Header header = mapper.fromBytes(data, String.class).header();
            sent.add(header);
            // A null answer becomes an empty Optional, meaning no reply; otherwise the reply body
            // is "ok".
            return Optional.ofNullable(answer.apply(header))
                    .map(reply -> mapper.toBytes(EnvelopeFactory.ofString(reply, "ok")));
        }, mapper);
    }

    @Test
    void answeredRequestCompletes() {
        DefaultMessageChannel channel = channel(request -> new StatusHeader(request.id(), 200));

        assertEquals("ok", channel.sendStringRequest("a", "", String.class).join().body());
    }

    @Test
    void answerWithAnotherIdFails() {
        // Returns null for anything but the action, so the error report sent after the id mismatch
        // gets no reply.
        DefaultMessageChannel channel = channel(request ->
                request instanceof ActionHeader ? new StatusHeader("other", 200) : null);

        assertThrows(MessageException.class, () -> channel.sendStringRequest("a", "", String.class));
        // sent holds the request at index 0 and the error report for the bad id at index 1.
        assertEquals(ErrorCode.UNEXPECTED_RESPONSE_ID, ((ErrorResponseHeader) sent.get(1)).errorCode());
    }

    @Test
    void missingAnswerThrowsOnlyForRequests() {
        DefaultMessageChannel channel = channel(request -> null);

        // A command with no reply throws, while a one-way named message is expected to need none.
        assertThrows(ResponseMissingException.class, () -> channel.sendCommand("ls"));
        assertDoesNotThrow(() -> channel.sendNamedString("name", ""));
    }
}
