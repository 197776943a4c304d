/*
 * Runs a two-endpoint round trip in one process: each TransportSubscriber sends by calling the
 * other side's Dispatcher, the peer answers action requests, and the ui prints the reply and a
 * later one-way message.
 */
import com.ui.messaging.TransportSubscriber;
import com.ui.messaging.dispatch.Dispatcher;
import com.ui.protocol.MessageMapper;
import com.ui.protocol.envelope.header.action.ActionHeader;

public class Example {

    public static void main(String[] args) {
        MessageMapper mapper = new MessageMapper();
        Dispatcher uiDispatcher = new Dispatcher(mapper);
        Dispatcher peerDispatcher = new Dispatcher(mapper);
        // The ui's outgoing bytes go straight into peerDispatcher and the peer's into
        // uiDispatcher, so the two constructions must cross over as here.
        TransportSubscriber ui = new TransportSubscriber(peerDispatcher::dispatch, mapper, uiDispatcher);
        TransportSubscriber peer = new TransportSubscriber(uiDispatcher::dispatch, mapper, peerDispatcher);

        peer.subscribeMatching(header -> header instanceof ActionHeader, request ->
                peer.sendResponseString(request.header().id(), 200, "hello, " + request.body()), String.class);
        ui.subscribe(message -> System.out.println("named: " + message.header() + " " + message.body()), String.class);

        System.out.println("response: " + ui.sendStringRequest("greet", "ui", String.class).join().body());
        peer.sendNamedString("status", "ready");
    }
}
