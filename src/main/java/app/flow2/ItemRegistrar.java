package app.flow2;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Registers both filter callbacks and item views against the same fragment manager host.
 */
public interface ItemRegistrar {
    void registerFilter(androidx.fragment.app.FragmentManager host, androidx.fragment.app.Fragment owner, Function1 callback);

    void registerItems(List<? extends AccountTransactionsView<?>> items, androidx.fragment.app.FragmentManager host, Context context);
}
