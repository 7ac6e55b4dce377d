/*
 * Holds one shared d9.f_2 of personalization settings, reached through the static instance field.
 * The constructor registers the object on the event bus. An agreement switch drops the flow held
 * by instance. A logout drops that flow, clears instance, and unregisters this object.
 */
package app.personalization2;

import app.events.AgreementSwitchedEvent;
import app.events.LogoutEvent;

import app.personalization.PersonalizationSettings;

public final class PersonalizationSettingsCache {
    public static PersonalizationSettingsCache instance;
    public d9.f_2<PersonalizationSettings> cachedFlow;
    public final Hq.e_2 eventBus;

    public PersonalizationSettingsCache(Hq.e_2 rxBus) {
        this.eventBus = rxBus;
        rxBus.h(this);
    }

    @app.common.bus.Subscribe
    public void onAccountChanged(AgreementSwitchedEvent agreementSwitchedEvent) {
        // This acts on the static instance, not necessarily on this object, and does nothing when
        // instance is null.
        PersonalizationSettingsCache personalizationSettingsCache = instance;
        if (personalizationSettingsCache != null) {
            personalizationSettingsCache.cachedFlow = null;
        }
    }

    @app.common.bus.Subscribe
    public void onSessionReset(LogoutEvent logoutEvent) {
        PersonalizationSettingsCache personalizationSettingsCache = instance;
        if (personalizationSettingsCache != null) {
            personalizationSettingsCache.cachedFlow = null;
            instance = null;
        }
        this.eventBus.j(this);
    }
}
