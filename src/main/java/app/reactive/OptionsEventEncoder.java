/*
 * Declares the OptionsEvent encoder: a shared INSTANCE plus a registration step that runs at class
 * initialization.
 */
package app.reactive;

import app.base.resources.Registry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Encoder for {@link OptionsEvent} */
public final class OptionsEventEncoder implements ObjectEncoder {
  public static final OptionsEventEncoder INSTANCE = new OptionsEventEncoder();

  static {
    // This runs after INSTANCE is created. Tag 1 with "eventType" wraps the "options" builder,
    // then tag 2 adds "errorCode", and Registry receives the result under 3.
    Registry.register(
        3,
        MultiCallbackHelper.addPropertyAndBuild(2,
            MultiCallbackHelper.addPropertyAndBuild(1,
                FieldDescriptor.builder("options"),
                "eventType"),
            "errorCode"));
  }

  @Override
  public final void encode(final Object obj, final Object context) throws IOException {
    // The casts run first, so a wrong object or context type throws ClassCastException.
    OptionsEvent options = (OptionsEvent) obj;
    ObjectEncoderContext objectContext = (ObjectEncoderContext) context;
    throw null;
  }
}
