/*
 * Declares a second ErrorCode encoder: a shared INSTANCE plus a registration step that runs at
 * class initialization.
 */
package app.reactive;

import app.base.resources.Registry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Encoder for {@link ErrorCode} */
public final class ErrorOnlyEncoder implements ObjectEncoder {
  public static final ErrorOnlyEncoder INSTANCE = new ErrorOnlyEncoder();

  static {
    // This is the same single "errorCode" registration under 1 that ErrorCodeEncoder performs, and
    // it runs after INSTANCE is created.
    Registry.register(
        1,
        FieldDescriptor.builder("errorCode"));
  }

  @Override
  public final void encode(final Object obj, final Object context) throws IOException {
    // Casting to ErrorCode fails with ClassCastException for any other object.
    ErrorCode options = (ErrorCode) obj;
    ObjectEncoderContext objectContext = (ObjectEncoderContext) context;
    throw null;
  }
}
