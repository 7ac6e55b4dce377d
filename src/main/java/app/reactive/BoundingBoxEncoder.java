/*
 * Declares the BoundingBox encoder: a shared INSTANCE plus a registration step that runs once when
 * the class is initialized.
 */
package app.reactive;

import app.base.resources.Registry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Encoder for {@link BoundingBox} */
public final class BoundingBoxEncoder implements ObjectEncoder {
  public static final BoundingBoxEncoder INSTANCE = new BoundingBoxEncoder();

  static {
    // Static initializers run in textual order, so INSTANCE exists before this runs. The chain is
    // built inside out: tag 1 with "height" wraps the "width" builder, then tag 2 adds "startX"
    // and tag 3 adds "startY", and Registry receives the result under 4.
    Registry.register(
        4,
        MultiCallbackHelper.addPropertyAndBuild(3,
            MultiCallbackHelper.addPropertyAndBuild(2,
                MultiCallbackHelper.addPropertyAndBuild(1,
                    FieldDescriptor.builder("width"),
                    "height"),
                "startX"),
            "startY"));
  }

  @Override
  public final void encode(final Object obj, final Object context) throws IOException {
    // The casts run first, so a wrong object or context type throws ClassCastException.
    BoundingBox error = (BoundingBox) obj;
    ObjectEncoderContext objectContext = (ObjectEncoderContext) context;
    throw null;
  }
}
