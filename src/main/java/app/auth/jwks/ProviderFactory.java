/*
 * A no-argument function whose result depends on the kind fixed at construction. Kind 0 gives a
 * serializer wrapper for Key, kind 1 gives Unit, kind 2 gives one for OCPIService, and any other
 * kind gives a new catalog fragment.
 */
package app.auth.jwks;

import app.buffer.SerializerWrapper;
import app.ui6.FragmentType;

import customer2.OCPIService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProviderFactory implements Function0 {
    public final int kind;

    public ProviderFactory(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Out-of-range kinds such as 3 or -1 all reach default. Every call except kind 1 builds a
        // new object.
        switch (this.kind) {
            case 0:
                return new SerializerWrapper(Key.Companion.serializer());
            case 1:
                return Unit.INSTANCE;
            case 2:
                return new SerializerWrapper(OCPIService.Companion.serializer());
            default:
                return FragmentType.CATALOG_FRAGMENT.createFragment();
        }
    }
}
