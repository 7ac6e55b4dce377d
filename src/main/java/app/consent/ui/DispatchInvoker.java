/*
 * Composer callback whose behavior depends on $r8$classId. The value 0 calls ConsentPrompt with a
 * consent item, a save function and a change callback, and any other value calls
 * SolnoLinMessagesKt.messageContent with a message state, a dismiss callback and remote content.
 * The three object fields are typed loosely so that both variants can share them, and each branch
 * casts them back to the types it needs.
 */
package app.consent.ui;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.consent6.ConsentSaveFunction;

import app.serviceinfo.VersionCheckViewModel;

import consent3.ConsentItem;

import solnolin.SolnoLinMessagesKt;
import runtime.ComposeUtils;

/* One class backing two lambdas, selected by $r8$classId. */
public final class DispatchInvoker implements Function2 {
    /**
     * Read on each invoke: 0 selects the consent prompt, and any other value selects the message
     * content.
     */
    public final int $r8$classId;
    /**
     * Holds a ConsentItem for branch 0 or a VersionCheckViewModel.MessageState otherwise; a value
     * that does not match the selector fails with ClassCastException at invoke.
     */
    public final Object $consentItem;
    /**
     * Cast to ConsentSaveFunction in branch 0, and to Function0 as the dismiss callback otherwise.
     */
    public final Function $saveConsentStatus;
    /**
     * Cast to Function1 in branch 0, and to Function2 as the remote content otherwise.
     */
    public final Function $onConsentChange;

    public DispatchInvoker(Object obj, Function function, Function function1, int changed, int classId) {
        this.$r8$classId = classId;
        this.$consentItem = obj;
        this.$saveConsentStatus = function;
        this.$onConsentChange = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.$r8$classId) {
            case 0: {
                // Both branches pass updateChangedFlags(1) rather than flags taken from the
                // caller.
                int flags = ComposeUtils.updateChangedFlags(1);
                ConsentSaveFunction saveConsentStatus = (ConsentSaveFunction) this.$saveConsentStatus;
                Function1 onConsentChange = (Function1) this.$onConsentChange;
                ConsentScreensKt.ConsentPrompt((ConsentItem) this.$consentItem, saveConsentStatus, onConsentChange, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = ComposeUtils.updateChangedFlags(1);
                Function0 onDismiss = (Function0) this.$saveConsentStatus;
                Function2 remoteContent = (Function2) this.$onConsentChange;
                SolnoLinMessagesKt.messageContent((VersionCheckViewModel.MessageState) this.$consentItem, onDismiss, remoteContent, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
