// Arms of app.authentication.EnumFactory merged in by R8 from library internals, moved out verbatim because they
// compile only inside those libraries: kind 3 (Compose's composition-local provider defaults, locals.ProviderRegistry's
// minified Default) and the default arm, every kind other than 0 to 5 (kotlinx.coroutines' FastServiceLoader building
// its loader over one service entry). Nothing builds kind 3 or any kind other than 0 to 5 (InsightsOverviewFragment
// builds kind 5 only).
package app.authentication;

import entries.DefaultServiceEntry;
import locals.ProviderRegistry.Default;
import services.ServiceEntry;
import services.ServiceLoaders;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.sequences.SequencesKt;

final class EnumFactoryLibraryArms {
    private EnumFactoryLibraryArms() {
    }

    /** EnumFactory kind 3. */
    static Object invoke3() {
                return Default.INSTANCE;
    }

    /** EnumFactory's default arm: every kind other than 0 to 5. */
    static Object invokeDefault() {
            // Covers every id other than 0 to 5, negatives too, and yields a loader over one
            // DefaultServiceEntry.
                Iterator iterator;
                try {
                    iterator = Arrays.asList(new ServiceEntry[]{new DefaultServiceEntry()}).iterator();
                } catch (Throwable e) {
                    throw new ServiceConfigurationError(e.getMessage(), e);
                }
                return ServiceLoaders.of(SequencesKt.toList(SequencesKt.asSequence(iterator)));
    }
}
