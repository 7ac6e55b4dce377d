/*
 * Zero-argument provider whose kind picks the result. Kind 0 logs a select-month action and
 * returns Unit. Kinds 1 and 2 return new x9.e_2 wrappers around the savings account and agreement
 * serializers. Kind 3 returns the Settings singleton, and any other kind returns the
 * ApplicationMode serializer.
 */
package app.statements;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.analytics2.Analytics;

import app.serialization.SavingsAccountV2;

import app.agreements.model.Agreement;

import agreement3.ApplicationMode;

public final class LazyProvider implements Function0 {
    public final int kind;

    public LazyProvider(int kind) {
        this.kind = kind;
    }

    public final Object invoke() {
        return switch (kind) {
            case 0 -> {
                Analytics.trackAction("select-month", (String) null, (String) null);
                yield Unit.INSTANCE;
            }
            // A new wrapper is created on each call; nothing is cached.
            case 1 -> new x9.e_2<>(SavingsAccountV2.Companion.serializer());
            case 2 -> new x9.e_2<>(Agreement.Companion.serializer());
            case 3 -> app.settings.Settings.INSTANCE;
            default -> ApplicationMode.Companion.serializer();
        };
    }
}
