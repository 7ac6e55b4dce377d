/*
 * Declares the LanguageThreshold encoder: a shared INSTANCE plus a registration step that runs at
 * class initialization.
 */
package app.reactive;

import app.base.resources.Registry;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Encoder for {@link LanguageThreshold} */
public final class LanguageThresholdEncoder implements ObjectEncoder {
  public static final LanguageThresholdEncoder INSTANCE = new LanguageThresholdEncoder();

  static {
    // This runs after INSTANCE is created. Tag 1 with "identifyAllLanguagesConfidenceThreshold"
    // wraps the "identifyLanguageConfidenceThreshold" builder, then tag 2 adds
    // "confidenceThreshold", and Registry receives the result under 3.
    Registry.register(
        3,
        MultiCallbackHelper.addPropertyAndBuild(2,
            MultiCallbackHelper.addPropertyAndBuild(1,
                FieldDescriptor.builder("identifyLanguageConfidenceThreshold"),
                "identifyAllLanguagesConfidenceThreshold"),
            "confidenceThreshold"));
  }

  @Override
  public final void encode(final Object obj, final Object context) throws IOException {
    // The casts run first, so a wrong object or context type throws ClassCastException.
    LanguageThreshold languageThreshold = (LanguageThreshold) obj;
    ObjectEncoderContext objectContext = (ObjectEncoderContext) context;
    throw null;
  }
}
