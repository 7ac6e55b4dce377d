/*
 * Reads the crossborder result type from a bundle with the class-checked getSerializable overload,
 * which gives null when the key is absent.
 */
package app.actions;

import android.os.Bundle;

import java.io.Serializable;

import app.crossborder.model.PaymentCodeType;

public final class CrossborderResultExtras {
   public static Serializable getResultType(Bundle bundle) {
      return bundle.getSerializable("result_crossborder_type_key", PaymentCodeType.class);
   }
}
