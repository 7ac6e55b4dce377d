/*
 * Declares the DetectedFaces encoder: a shared INSTANCE plus a registration step that runs once
 * when the class is initialized.
 */
package app.reactive;

import app.base.resources.Registry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Encoder for {@link DetectedFaces} */
public final class DetectedFacesEncoder implements ObjectEncoder {
  public static final DetectedFacesEncoder INSTANCE = new DetectedFacesEncoder();

  static {
    // INSTANCE is created before this block because static initializers run in textual order. The
    // chain is built inside out: tag 1 with "detectorOptions" wraps the "inferenceCommonLogEvent"
    // builder, then tag 2 adds "imageInfo" and tag 3 adds "detectedFaces", and Registry receives
    // the result under 4.
    Registry.register(
        4,
        MultiCallbackHelper.addPropertyAndBuild(3,
            MultiCallbackHelper.addPropertyAndBuild(2,
                MultiCallbackHelper.addPropertyAndBuild(1,
                    FieldDescriptor.builder("inferenceCommonLogEvent"),
                    "detectorOptions"),
                "imageInfo"),
            "detectedFaces"));
  }

  @Override
  public final void encode(final Object obj, final Object context) throws IOException {
    // The casts run first, so a wrong object or context type throws ClassCastException.
    DetectedFaces faces = (DetectedFaces) obj;
    ObjectEncoderContext objectContext = (ObjectEncoderContext) context;
    throw null;
  }
}
