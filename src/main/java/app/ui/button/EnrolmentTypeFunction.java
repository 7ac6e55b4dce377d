/*
 * Returns Unit.INSTANCE for kind 0. Any other kind builds an enum serializer through
 * SerializerUtils over every TrustedAppType constant, named by the fixed string, and this call is
 * repeated on each invoke.
 */
package app.ui.button;

import app.compose.core.SerializerUtils;
import auth.trustedapps.model.TrustedAppType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Kind-based providers for the enrolment type serializer.
public final class EnrolmentTypeFunction implements Function0 {
  public final int kind;

  public EnrolmentTypeFunction(int kind) {
    this.kind = kind;
  }

  @Override
  public Object invoke() {
    switch (kind) {
      case 0:
        return Unit.INSTANCE;
      default:
        return SerializerUtils.createEnumSerializer(
            "nb.features.authentication.trustedapplications.model.EnrolmentType",
            TrustedAppType.values());
    }
  }
}
