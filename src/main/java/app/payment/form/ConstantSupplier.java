package app.payment.form;

import app.serialization4.Insurances;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.buffer.p0_2;
import kotlinx.serialization.internal.EnumsKt;

/**
 * Returns one of three values by classId: Unit for 0, an enum serializer for 1, and an x9.e_2 over
 * p0_2.a for any other value.
 */
public final class ConstantSupplier implements Function0 {
  public final int classId;

  public ConstantSupplier(int classId) {
    this.classId = classId;
  }

  @Override
  public Object invoke() {
    switch (classId) {
      case 0:
        return Unit.INSTANCE;
      case 1:
        // A new serializer is built on every call.
        return EnumsKt.createSimpleEnumSerializer("nb.features.insurance.model.InsuranceEnvelope.CacheStatus", Insurances.InsurancesSource.values());
      default:
        return new x9.e_2<>(p0_2.a);
    }
  }
}
