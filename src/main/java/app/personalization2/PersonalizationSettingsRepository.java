/*
 * Fetches, patches and caches personalization settings through the shared
 * PersonalizationSettingsCache, which each public method creates on first use. getSettingsFlow
 * reuses the cached flow unless it is absent or its v() is true. Otherwise it fetches, routes the
 * result through ChainedSettingsStep, and delivers on mainScheduler. fetchSettings always replaces
 * the cached flow with a new one fed by a patch call. updateSettings pairs such a patch with a
 * fallback taken from the previous cached flow.
 */
package app.personalization2;

import app.common.features.ServiceType;
import app.common.text.TransitionCallbacks;

import app.dispatch8.FragmentCallbacks;
import app.payment.list.CallbackAdapter;

import app.personalization.PersonalizationSettings;
import app.personalization.ProductDisplayGroups;
import app.personalization.SettingsEntry;

import app.ui3.ResultMapper;

import F8.m_2;
import F8.n_2;

import F8.i_2;

import S8.p_2;
import S8.w_2;
import S8.z_2;

import nb.common.config.AppVariant;

import textfield.DescriptorParcelHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PersonalizationSettingsRepository implements PersonalizationSettingsSource {
    public final PaymentApi api;
    public final AppVariant config;
    public final Hq.e_2 eventBus;
    public final String featureKey;
    public final PersonalizationFlagSource store;

    public PersonalizationSettingsRepository(PaymentApi api, PersonalizationFlagSource store, Hq.e_2 eventBus, AppVariant config) {
        this.api = api;
        this.store = store;
        this.eventBus = eventBus;
        // The key is computed once and sent as the first argument of every fetch and patch call.
        ServiceType serviceType = ServiceType.PERSONALIZATION_SETTINGS;
        ServiceType.Companion.getClass();
        this.featureKey = ServiceType.Companion.toFeatureKey(serviceType);
        this.config = config;
    }

    public final i_2 buildSettingsStream(n_2 single) {
        // Combines two streams through h. The first is items derived from the given single through
        // DescriptorParcelHelper, CallbackAdapter and TransitionCallbacks. The second is entries
        // for four fixed widget types, each passed to FragmentCallbacks with Integer.MAX_VALUE and
        // then mapped by WidgetEntryMapper.
        F8.i_2 itemStream = single.h(new DescriptorParcelHelper()::apply).k(new CallbackAdapter(8, this)).r(new TransitionCallbacks(5));
        F8.i_2 fromList = F8.i_2.p(Arrays.asList(SettingsEntry.WidgetType.PAYMENT_ACTIONS, SettingsEntry.WidgetType.INVESTMENTS, SettingsEntry.WidgetType.WALLET_USAGE, SettingsEntry.WidgetType.FEEDBACK));
        FragmentCallbacks fragmentCallbacks = new FragmentCallbacks(4, this);
        i_2 buffer = F8.i_2.p(Arrays.asList(itemStream, fromList.n(fragmentCallbacks, Integer.MAX_VALUE).r(new WidgetEntryMapper()))).h(F8.d_2.a, F8.d_2.a, false);
        return buffer;
    }

    @Override
    public final z_2 updateSettings(ArrayList list, ProductDisplayGroups productDisplayGroups) {
        PersonalizationSettingsCache cache;
        // The cache is created on first use and shared through the static field. It registers
        // itself on the event bus when built.
        if (PersonalizationSettingsCache.instance == null) {
            PersonalizationSettingsCache.instance = new PersonalizationSettingsCache(this.eventBus);
        }
        cache = PersonalizationSettingsCache.instance;
        d9.f_2<PersonalizationSettings> cacheedValue = cache.cachedFlow;
        // A held flow whose v() returns true is discarded, so it is never used as the fallback.
        if (cacheedValue != null && cacheedValue.v()) {
            cache.cachedFlow = null;
        }
        n_2 fallbackSource;
        if (cache.cachedFlow != null) {
            PersonalizationSettingsCache cacheRef = PersonalizationSettingsCache.instance;
            d9.f_2 value = cacheRef.cachedFlow;
            if (value != null && value.v()) {
                cacheRef.cachedFlow = null;
            }
            fallbackSource = cacheRef.cachedFlow;
        } else {
            // With no held flow, the fallback is a fresh empty PersonalizationSettings wrapped by
            // n_2.i.
            fallbackSource = n_2.i(new PersonalizationSettings());
        }
        // fetchSettings overwrites cache.cachedFlow. fallbackSource must therefore be read first;
        // reading it later would give the new pending flow instead of the previous one.
        d9.f_2 resultCache = fetchSettings(list);
        ErrorFallbackStep errorStep = new ErrorFallbackStep(fallbackSource, productDisplayGroups, cache);
        return new z_2<>(resultCache, errorStep);
    }

    @Override
    public final d9.f_2 fetchSettings(List list) {
        if (PersonalizationSettingsCache.instance == null) {
            PersonalizationSettingsCache.instance = new PersonalizationSettingsCache(this.eventBus);
        }
        PersonalizationSettingsCache cache = PersonalizationSettingsCache.instance;
        cache.getClass();
        d9.f_2<PersonalizationSettings> cacheFlow = new d9.f_2<>();
        // The new flow is stored before the patch call starts. A later getSettingsFlow call
        // returns this flow instead of fetching, unless its v() is true.
        cache.cachedFlow = cacheFlow;
        AppVariant config = this.config;
        // Example: flavor 2 on a non-staging build sends TRUE. Flavor 0, or any staging build,
        // sends null rather than FALSE.
        Boolean mobile = config.getFlavor() != 0 && !config.isStaging() ? Boolean.TRUE : null;
        n_2 apiResult = api.patchData(this.featureKey, mobile, list);
        m_2 mainScheduler = E8.b_2.a();
        apiResult.getClass();
        // The patch result is delivered on mainScheduler into cacheFlow, the same object returned
        // to the caller.
        new w_2<>(apiResult, mainScheduler).a(cacheFlow);
        return cacheFlow;
    }

    @Override
    public final d9.f_2 getSettingsFlow() {
        if (PersonalizationSettingsCache.instance == null) {
            PersonalizationSettingsCache.instance = new PersonalizationSettingsCache(this.eventBus);
        }
        PersonalizationSettingsCache cache = PersonalizationSettingsCache.instance;

        d9.f_2<PersonalizationSettings> existingCache = cache.cachedFlow;
        Boolean isExpired = null;
        if (existingCache != null && existingCache.v()) {
            cache.cachedFlow = null;
        }
        d9.f_2<PersonalizationSettings> activeCache = cache.cachedFlow;
        // A new fetch happens only when no usable flow is held. Otherwise repeated calls get the
        // same flow and share one request.
        if (activeCache == null) {
            activeCache = new d9.f_2<>();
            cache.cachedFlow = activeCache;

            d9.f_2 apiResultCache = new d9.f_2<>();
            AppVariant config = this.config;
            // isExpired holds the same flag as in fetchSettings: TRUE only for a non-zero flavor
            // outside staging, otherwise null.
            isExpired = config.getFlavor() != 0 && !config.isStaging() ? Boolean.TRUE : isExpired;

            // The raw result is kept in apiResultCache so it can be mapped by ResultMapper and
            // also handed to ChainedSettingsStep, which may return it unchanged.
            this.api.fetchData(this.featureKey, isExpired).a(apiResultCache);

            n_2 response = apiResultCache.j(new ResultMapper());

            // The step receives this repository and the raw result. Its Boolean input comes from
            // response.
            ChainedSettingsStep chainStep = new ChainedSettingsStep(this, apiResultCache);
            p_2 chain = new p_2<>(response, chainStep);

            m_2 mainScheduler = E8.b_2.a();
            new w_2<>(chain, mainScheduler).a(activeCache);
        }
        return activeCache;
    }
}
