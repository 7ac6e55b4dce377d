/*
 * Chooses what follows a fetched Boolean flag. On false it returns the fetched value, the
 * dependency, unchanged. On true it asks the repository twice for a settings stream built from
 * that value. One stream is mapped and passed through repository callbacks. The other is forwarded
 * together with the fetched value. The two are joined in a z_2.
 */
package app.personalization2;

import app.base.DeviceInfo;

import app.reactive.MultiCallbackHelper;

import app.collections.ListSupplier;

import app.ui.ForwardingCallback;

import F8.i_2;
import F8.n_2;

import S8.p_2;
import S8.z_2;

/**
 * The step after the personalization settings fetch: owner is the repository, dependency the fetched
 * settings. (R8 had merged a CameraX capture-session step into this class as well; it is kept in
 * ChainedSettingsStepLibraryArms.java.)
 */
public final class ChainedSettingsStep implements I8.g_2 {
    public final Object owner;
    public final Object dependency;

    public ChainedSettingsStep(Object owner, Object dependency) {
        this.owner = owner;
        this.dependency = dependency;
    }

    @Override
    public final Object apply_2(Object obj) {
        // The cast and the unboxing at 160 mean a null or non-Boolean input throws before any work
        // starts.
        Boolean bool = (Boolean) obj;
        PersonalizationSettingsRepository repository = (PersonalizationSettingsRepository) this.owner;
        // getClass() throws NullPointerException right away if owner is null.
        repository.getClass();
        boolean booleanValue = bool;
        d9.f_2 cachedValue = (d9.f_2) this.dependency;
        Object obj2 = cachedValue;
        // When the flag is false, obj2 still holds the dependency, so that is the result.
        if (booleanValue) {
            i_2 stream = repository.buildSettingsStream(cachedValue);
            ListSupplier supplier = new ListSupplier(1);
            DeviceInfo info = new DeviceInfo();

            n_2 mapped = new R8.g_2(stream, supplier, info)
                    .j(new savings.MultiCallback(5));

            ui.callbacks2.MultiCallback callback = new ui.callbacks2.MultiCallback(4, repository);

            n_2 cache = new p_2(mapped, callback::apply)
                    .e(new MultiCallbackHelper());

            // buildSettingsStream is called again here, which gives a second, separate stream
            // rather than reusing the one from 164.
            n_2 items = repository.buildSettingsStream(cachedValue).B();
            ForwardingCallback forwarding = new ForwardingCallback(6, cachedValue);

            p_2 chained = new p_2(items, forwarding::apply);

            K8.a_2.m_2 handler = new K8.a_2.m_2<>(chained);

            obj2 = new z_2<>(cache, handler);
        }
        return obj2;
    }
}
