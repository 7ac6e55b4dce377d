/*
 * Declares the FaceMeshUseCase encoder: a shared INSTANCE plus a registration step run at class
 * initialization.
 */
package app.reactive;

import app.base.resources.Registry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Encoder for {@link FaceMeshUseCase} */
public final class FaceMeshUseCaseEncoder implements ObjectEncoder {
  public static final FaceMeshUseCaseEncoder INSTANCE = new FaceMeshUseCaseEncoder();

  static {
    // This runs after INSTANCE is created, because static initializers run in textual order. Tag 1
    // with "useCase" wraps the "isFaceMeshEnabled" builder, and Registry receives the result under
    // 2.
    Registry.register(
        2,
        MultiCallbackHelper.addPropertyAndBuild(1,
            FieldDescriptor.builder("isFaceMeshEnabled"),
            "useCase"));
  }

  @Override
  public final void encode(final Object obj, final Object context) throws IOException {
    // The casts run first, so wrong argument types throw ClassCastException.
    FaceMeshUseCase info = (FaceMeshUseCase) obj;
    ObjectEncoderContext objectContext = (ObjectEncoderContext) context;
    throw null;
  }
}
