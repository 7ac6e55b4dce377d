/*
 * Declares the OptionsError encoder: a shared INSTANCE plus a registration step that runs at class
 * initialization.
 */
package app.reactive;

import app.base.resources.Registry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Encoder for {@link OptionsError} */
public final class OptionsErrorEncoder implements ObjectEncoder {
  public static final OptionsErrorEncoder INSTANCE = new OptionsErrorEncoder();

  static {
    // This runs after INSTANCE exists. Tag 1 with "errorCode" wraps the "options" builder, and
    // Registry receives the result under 2.
    Registry.register(
        2,
        MultiCallbackHelper.addPropertyAndBuild(1,
            FieldDescriptor.builder("options"),
            "errorCode"));
  }

  @Override
  public final void encode(final Object obj, final Object context) throws IOException {
    // The casts run first, so wrong argument types throw ClassCastException.
    OptionsError error = (OptionsError) obj;
    ObjectEncoderContext objectContext = (ObjectEncoderContext) context;
    throw null;
  }
}
