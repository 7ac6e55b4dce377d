/*
 * Supplies values by id through invoke: id 0 gives the AuthStatusCode serializer, and ids 1 and 2
 * give Unit. Id 3 gives the registered service entries' values in sorted order, and id 4 gives the
 * shared DefaultProviders instance. Any other id gives a service loader built from one
 * DefaultService. The id checks are nested, so id 1 skips them all and reaches the final return.
 */
package app.authentication;

import compose.ProvidedValues;
import expenses.SortComparator;
import loaders.DefaultService;
import locals.DefaultProviders;
import locals.LocalProviders;
import services.ServiceEntry;
import services.ServiceFactory;
import services.ServiceLoaders;
import services.ServiceRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.sequences.SequencesKt;

public final class SerializerFactory implements Function0<Object> {
    public final int classId;

    public SerializerFactory(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        if (i == 0) {
            return AuthStatus.AuthStatusCode.Companion.serializer();
        }
        if (i != 1) {
            if (i == 2) {
                return Unit.INSTANCE;
            }
            if (i == 3) {
                // sortedWith returns a new sorted list, so the registry's own list keeps its
                // order; get is then called on each entry in sorted order.
                List<ServiceEntry> list = CollectionsKt.sortedWith((List) ServiceRegistry.providers.getValue(), new SortComparator(1));
                ArrayList arrayList = new ArrayList();
                Iterator<ServiceEntry> it = list.iterator();
                while (it.hasNext()) {
                    arrayList.add(it.next().get());
                }
                return arrayList;
            }
            if (i != 4) {
                Iterator iterator;
                try {
                    iterator = Arrays.asList(new ServiceFactory[]{new DefaultService()}).iterator();
                } catch (Throwable e) {
                    // Any failure while building the one-element factory list is rewrapped with
                    // the same message and cause.
                    throw new ServiceConfigurationError(e.getMessage(), e);
                }
                return ServiceLoaders.of(SequencesKt.toList(SequencesKt.asSequence(iterator)));
            }
            // Reads the defaults so their holder is initialized first.
            ProvidedValues providedValues = LocalProviders.defaults;
            return DefaultProviders.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
