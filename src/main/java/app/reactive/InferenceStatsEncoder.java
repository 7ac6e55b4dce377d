/*
 * Declares an encoder for LogEventStats: a shared INSTANCE plus one chained registration at class
 * initialization.
 */
package app.reactive;

import app.base.resources.Registry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Encoder for {@link LogEventStats} */
public final class InferenceStatsEncoder implements ObjectEncoder {
  public static final InferenceStatsEncoder INSTANCE = new InferenceStatsEncoder();

  static {
    // The names are the same three that LogEventStatsEncoder registers separately. Here they form
    // one chain: tag 1 with "eventCount" wraps the "logEventKey" builder, tag 2 adds
    // "inferenceDurationStats", and Registry receives the result under 3.
    Registry.register(
        3,
        MultiCallbackHelper.addPropertyAndBuild(2,
            MultiCallbackHelper.addPropertyAndBuild(1,
                FieldDescriptor.builder("logEventKey"),
                "eventCount"),
            "inferenceDurationStats"));
  }

  @Override
  public final void encode(final Object obj, final Object context) throws IOException {
    // The casts run first, so wrong argument types throw ClassCastException.
    LogEventStats stats = (LogEventStats) obj;
    ObjectEncoderContext objectContext = (ObjectEncoderContext) context;
    throw null;
  }
}
