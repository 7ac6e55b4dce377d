package Fr;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;

/**
 * Koin's view-model lookup under its minified name: a gets the view model of the given class from
 * the store, creating it from the Koin definitions of the scope when the store has none yet.
 */
public final class b_2 {

    private b_2() {
    }

    public static <T extends ViewModel> T a(KClass<T> clazz, ViewModelStore store, CreationExtras extras,
                                            Qualifier qualifier, Ar.b_2 scope,
                                            Function0<? extends ParametersHolder> parameters) {
        return GetViewModelKt.resolveViewModel(clazz, store, null, extras, qualifier, scope.scope, parameters);
    }
}
