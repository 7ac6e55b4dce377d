/*
 * Declares the ModelDownload encoder: a shared INSTANCE plus a registration step that runs at
 * class initialization.
 */
package app.reactive;

import app.base.resources.Registry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Encoder for {@link ModelDownload} */
public final class ModelDownloadEncoder implements ObjectEncoder {
  public static final ModelDownloadEncoder INSTANCE = new ModelDownloadEncoder();

  static {
    // This runs after INSTANCE is created. Tag 1 with "isDownloaded" wraps the "modelType"
    // builder, then tag 2 adds "modelName", and Registry receives the result under 3.
    Registry.register(
        3,
        MultiCallbackHelper.addPropertyAndBuild(2,
            MultiCallbackHelper.addPropertyAndBuild(1,
                FieldDescriptor.builder("modelType"),
                "isDownloaded"),
            "modelName"));
  }

  @Override
  public final void encode(final Object obj, final Object context) throws IOException {
    // The casts run first, so a wrong object or context type throws ClassCastException.
    ModelDownload download = (ModelDownload) obj;
    ObjectEncoderContext objectContext = (ObjectEncoderContext) context;
    throw null;
  }
}
