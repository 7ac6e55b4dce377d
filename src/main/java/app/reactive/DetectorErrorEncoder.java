/*
 * Declares the DetectorError encoder: a shared INSTANCE plus a registration step that runs at
 * class initialization.
 */
package app.reactive;

import app.base.resources.Registry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Encoder for {@link DetectorError} */
public final class DetectorErrorEncoder implements ObjectEncoder {
  public static final DetectorErrorEncoder INSTANCE = new DetectorErrorEncoder();

  static {
    // This runs after INSTANCE is created, since static initializers run in textual order. Tag 1
    // with "errorCode" wraps the "detectorOptions" builder, tag 2 adds "durationMs", and Registry
    // receives the result under 3.
    Registry.register(
        3,
        MultiCallbackHelper.addPropertyAndBuild(2,
            MultiCallbackHelper.addPropertyAndBuild(1,
                FieldDescriptor.builder("detectorOptions"),
                "errorCode"),
            "durationMs"));
  }

  @Override
  public final void encode(final Object obj, final Object context) throws IOException {
    // The casts run first, so a wrong object or context type throws ClassCastException.
    DetectorError error = (DetectorError) obj;
    ObjectEncoderContext objectContext = (ObjectEncoderContext) context;
    throw null;
  }
}
