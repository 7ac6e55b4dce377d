/*
 * Declares the ImageError encoder: a shared INSTANCE plus a registration step that runs once when
 * the class is initialized.
 */
package app.reactive;

import app.base.resources.Registry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Encoder for {@link ImageError} */
public final class ImageErrorEncoder implements ObjectEncoder {
  public static final ImageErrorEncoder INSTANCE = new ImageErrorEncoder();

  static {
    // INSTANCE exists before this block runs. The chain is built inside out: tag 1 with
    // "isColdCall" wraps the "errorCode" builder, then tag 2 adds "imageInfo" and tag 3 adds
    // "subjectSegmenterOptions", and Registry receives the result under 4.
    Registry.register(
        4,
        MultiCallbackHelper.addPropertyAndBuild(3,
            MultiCallbackHelper.addPropertyAndBuild(2,
                MultiCallbackHelper.addPropertyAndBuild(1,
                    FieldDescriptor.builder("errorCode"),
                    "isColdCall"),
                "imageInfo"),
            "subjectSegmenterOptions"));
  }

  @Override
  public final void encode(final Object obj, final Object context) throws IOException {
    // The casts run first, so a wrong object or context type throws ClassCastException.
    ImageError error = (ImageError) obj;
    ObjectEncoderContext objectContext = (ObjectEncoderContext) context;
    throw null;
  }
}
