package app.personalization2;

import app.base.DeviceInfo;

import app.reactive.MultiCallbackHelper;

import app.collections.ListSupplier;

import app.ui.ForwardingCallback;

import H.p0_2;

import R8.c0_2;
import R8.i_2;

import S8.k;
import S8.p_2;
import S8.v_2;
import S8.z_2;

import app.camera3.j0_2;

/**
 * One class serves two unrelated steps; apply_2 and apply cast owner and dependency to different
 * types, so each instance fits only one of them.
 */
public final class ChainedSettingsStep implements I8.g_2, L.a_2 {
    public final Object owner;
    public final Object dependency;

    public ChainedSettingsStep(Object owner, Object dependency) {
        this.owner = owner;
        this.dependency = dependency;
    }

    @Override
    public final Object apply_2(Object obj) {
        Boolean bool = (Boolean) obj;
        PersonalizationSettingsRepository repository = (PersonalizationSettingsRepository) this.owner;
        repository.getClass();
        boolean booleanValue = bool;
        d9.f_2 cachedValue = (d9.f_2) this.dependency;
        Object obj2 = cachedValue;
        // When the flag is false, the fetched value passes through unchanged.
        if (booleanValue) {
            i_2 stream = repository.buildSettingsStream(cachedValue);
            ListSupplier supplier = new ListSupplier(1);
            DeviceInfo info = new DeviceInfo();

            v_2 mapped = new R8.g_2<>(stream, supplier, info)
                    .j(new savings.MultiCallback(5));

            ui.callbacks2.MultiCallback callback = new ui.callbacks2.MultiCallback(4, repository);

            k cache = new p_2<>(mapped, callback)
                    .e(new MultiCallbackHelper());

            // A second stream is built over the same cachedValue for the chained branch.
            c0_2 items = repository.buildSettingsStream(cachedValue).B();
            ForwardingCallback forwarding = new ForwardingCallback(6, cachedValue);

            p_2 chained = new p_2<>(items, forwarding);

            K8.a_2.m_2 handler = new K8.a_2.m_2<>(chained);

            obj2 = new z_2<>(cache, handler);
        }
        return obj2;
    }

    @Override
    public final S6.b_2 apply(Object obj) {
        // The order is fixed: close the session, run the strategies' a(), then release the session
        // and return the result.
        j0_2 session = (j0_2) this.owner;
        session.close();
        p0_2 strategies = (p0_2) this.dependency;
        strategies.a();
        return session.release();
    }
}
