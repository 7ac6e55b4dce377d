/*
 * Picks a transport for each event from the event store's mode and sends the event's encoded bytes
 * through it. The constructor prepares the transport runtime and wraps two transport factories in
 * Lazy, so each transport is built only when first requested. The JSON transport exists only when
 * the spec supports "json" encoding. logEvent reads the mode twice: once to choose the transport
 * and once as the log source passed to encode.
 */
package app.reactive;

import android.content.Context;

import app.transport.api.Encoding;
import app.transport.api.Event;
import app.transport.api.Priority;
import app.transport.api.Transport;
import app.transport.runtime.TransportFactory;
import app.transport.runtime.TransportRuntime;
import app.transport.spec.TransportSpec;

import com.google.firebase.components.Lazy;

/** Sends log events through the transport picked by the event store's mode. */
public final class EventLogger implements LogSink {
  public final Lazy defaultTransport;
  public Lazy jsonTransport;
  public final EventStore eventStore;

  public EventLogger(Context context, EventStore store) {
    eventStore = store;
    // The runtime has to be initialized before getInstance is used to build the factory below.
    TransportRuntime.initialize(context);
    TransportFactory factory =
        TransportRuntime.getInstance().newFactory(TransportSpec.SPEC);
    Encoding encoding = new Encoding("json");
    // When "json" is unsupported, jsonTransport stays null and logEvent drops mode-0 events.
    if (TransportSpec.SUPPORTED.contains(encoding)) {
      jsonTransport = new Lazy<>(new JsonTransportFactory(factory));
    }
    defaultTransport = new Lazy<>(new DefaultTransportFactory(factory));
  }

  @Override
  public final void logEvent(LogEvent event) {
    Transport transport;
    if (eventStore.getMode() == 0) {
      // In mode 0 with no JSON transport, the event is discarded silently and nothing is sent.
      if (jsonTransport == null) {
        return;
      }
      transport = (Transport) jsonTransport.get();
    } else {
      transport = (Transport) defaultTransport.get();
    }

    ProtoLogEvent protoLogEvent = (ProtoLogEvent) event;
    int logSource = eventStore.getMode();
    boolean shouldCompress = protoLogEvent.compressed != 0;
    Event transportEvent;
    // A nonzero compressed flag selects DEFAULT priority and zero selects VERY_LOW. Both branches
    // encode with the same log source.
    if (shouldCompress) {
      byte[] converted = protoLogEvent.encode(logSource);
      transportEvent = new Event(converted, Priority.DEFAULT, null);
    } else {
      byte[] converted = protoLogEvent.encode(logSource);
      transportEvent = new Event(converted, Priority.VERY_LOW, null);
    }
    transport.send(transportEvent);
  }
}
