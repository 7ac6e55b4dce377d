/*
 * Writes a LogEventStats into an ObjectEncoderContext as three tagged fields. Each descriptor is
 * registered once in a static field under tags 1, 2 and 3, and it is kept so that every encode
 * call can reuse it instead of looking it up again.
 */
package app.reactive;

import app.base.resources.Registry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Encoder for {@link LogEventStats} */
public final class LogEventStatsEncoder implements ObjectEncoder {
  public static final LogEventStatsEncoder INSTANCE = new LogEventStatsEncoder();

  public static final FieldDescriptor LOGEVENTKEY_DESCRIPTOR =
      Registry.register(1, FieldDescriptor.builder("logEventKey"));
  public static final FieldDescriptor EVENTCOUNT_DESCRIPTOR =
      Registry.register(2, FieldDescriptor.builder("eventCount"));
  public static final FieldDescriptor INFERENCEDURATIONSTATS_DESCRIPTOR =
      Registry.register(
          3, FieldDescriptor.builder("inferenceDurationStats"));

  @Override
  public final void encode(final Object obj, final Object context) throws IOException {
    LogEventStats stats = (LogEventStats) obj;
    ObjectEncoderContext objectContext = (ObjectEncoderContext) context;

    LogEventKey logEventKey = stats.logEventKey;
    objectContext.add(LOGEVENTKEY_DESCRIPTOR, logEventKey);
    objectContext.add(EVENTCOUNT_DESCRIPTOR, stats.eventCount);
    objectContext.add(INFERENCEDURATIONSTATS_DESCRIPTOR, stats.inferenceDurationStats);
  }
}
