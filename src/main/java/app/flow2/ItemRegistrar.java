package app.flow2;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Registers both filter callbacks and item views against the same T2.x_2 host.
 */
public interface ItemRegistrar {
    void registerFilter(T2.x_2 host, T2.g_2 owner, Function1 callback);

    void registerItems(List<? extends AccountTransactionsView<?>> items, T2.x_2 host, Context context);
}
