/*
 * Maps each supported payment action to the quick action type of the same name.
 */
package app.di6;

import app.billing.PaymentAction;

import app.quickactions.QuickActionType;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ProductTypeMap {
    /**
     * Only eight payment actions are keyed, so looking up any other action returns null. mapOf
     * keeps insertion order and returns a read-only map.
     */
    public static final Map<PaymentAction, QuickActionType> typeMap = MapsKt.mapOf(TuplesKt.to(PaymentAction.PAYMENT, QuickActionType.PAYMENT), TuplesKt.to(PaymentAction.SCANNER, QuickActionType.SCANNER), TuplesKt.to(PaymentAction.EMBEDDED_SCANNER, QuickActionType.EMBEDDED_SCANNER), TuplesKt.to(PaymentAction.TRANSFERS, QuickActionType.TRANSFERS), TuplesKt.to(PaymentAction.SWISH, QuickActionType.SWISH), TuplesKt.to(PaymentAction.CROSSBORDER, QuickActionType.CROSSBORDER), TuplesKt.to(PaymentAction.SIIRTO, QuickActionType.SIIRTO), TuplesKt.to(PaymentAction.MOBILEPAY, QuickActionType.MOBILEPAY));
}
