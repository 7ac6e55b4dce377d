/*
 * Composable body that reads the current RemovalState and passes it to RemovalDialog with four
 * callbacks. Three handlers wrap the fragment's RemoveCredentialViewModel and one wraps the
 * fragment itself. Each handler is cached in the composer's remembered slots, so recomposition
 * reuses the same object while its captured instance is unchanged. Slots are read in a fixed order
 * (select, remove, dismiss, result), and that order must stay the same on every pass because
 * rememberedValue() hands back slots by position.
 */
package app.bank.disconnect;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tink.credential.removal.RemovalState;
import tink.credential.removal.RemoveCredentialViewModel;

public final class CredentialSelectorContent implements Function2 {
    public final boolean dismissable;
    public final DisconnectBankFragment owner;
    public final MutableState credentialsFlow;

    public CredentialSelectorContent(boolean dismissable, DisconnectBankFragment owner, MutableState credentialsFlow) {
        this.dismissable = dismissable;
        this.owner = owner;
        this.credentialsFlow = credentialsFlow;
    }

    @Override
    public final Object invoke(Object composer, Object revision) {
        Composer composer2 = (Composer) composer;
        // Nothing changed and the composer allows skipping this group
        if ((((Number) revision).intValue() & 3) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
            return Unit.INSTANCE;
        }

        // Reading the MutableState's value here makes this composable depend on it, so a new
        // RemovalState reruns it with the new value.
        RemovalState state = (RemovalState) this.credentialsFlow.getValue();
        DisconnectBankFragment fragment = this.owner;

        // getDisconnectViewModel() is called once per handler. changedInstance compares the
        // returned object with the one recorded at the previous composition, so a different view
        // model instance forces a fresh handler.
        RemoveCredentialViewModel viewModel = fragment.getDisconnectViewModel();
        // Each handler is rebuilt only when changed is true or rememberedValue() returns the Composer.Companion.getEmpty() marker.
        // Otherwise the returned object is reused as is.
        composer2.startReplaceGroup(5004770);
        boolean changed = composer2.changedInstance(viewModel);
        Object onSelect = composer2.rememberedValue();
        if (changed || onSelect == Composer.Companion.getEmpty()) {
            // A tapped credential asks to confirm its removal.
            onSelect = new CredentialSelectedRef(viewModel);
            composer2.updateRememberedValue(onSelect);
        }
        // The remembered value comes back as Object and is cast to the Function type the dialog
        // expects; a slot holding another type would throw ClassCastException.
        Function1 selectRef = (Function1) onSelect;
        composer2.endReplaceGroup();
        Function1 selectHandler = selectRef;

        RemoveCredentialViewModel viewModel2 = fragment.getDisconnectViewModel();
        composer2.startReplaceGroup(5004770);
        boolean changed2 = composer2.changedInstance(viewModel2);
        Object onRemove = composer2.rememberedValue();
        if (changed2 || onRemove == Composer.Companion.getEmpty()) {
            // Follows the same pattern as the select handler, keyed on the view model returned by
            // the second getDisconnectViewModel() call.
            onRemove = new ConfirmDisconnectRef(viewModel2);
            composer2.updateRememberedValue(onRemove);
        }
        Function1 removeRef = (Function1) onRemove;
        composer2.endReplaceGroup();
        Function1 removeHandler = removeRef;

        RemoveCredentialViewModel viewModel3 = fragment.getDisconnectViewModel();
        composer2.startReplaceGroup(5004770);
        boolean changed3 = composer2.changedInstance(viewModel3);
        Object onDismiss = composer2.rememberedValue();
        if (changed3 || onDismiss == Composer.Companion.getEmpty()) {
            // Dismissing the confirmation goes back to the list (BanksLoader rebuilds it from the
            // held providers).
            onDismiss = new BanksLoader(viewModel3);
            composer2.updateRememberedValue(onDismiss);
        }
        Function0 dismissRef = (Function0) onDismiss;
        composer2.endReplaceGroup();
        Function0 dismissHandler = dismissRef;

        composer2.startReplaceGroup(5004770);
        // This handler is keyed on the fragment rather than the view model, because
        // CredentialRemovalResult needs only the fragment to post the result and finish its
        // activity.
        boolean changed4 = composer2.changedInstance(fragment);
        Object onResult = composer2.rememberedValue();
        if (changed4 || onResult == Composer.Companion.getEmpty()) {
            onResult = new CredentialRemovalResult(fragment);
            composer2.updateRememberedValue(onResult);
        }
        Function3 resultHandler = (Function3) onResult;
        composer2.endReplaceGroup();

        // The trailing 0 is passed unchanged, unlike RemovalSheetLambda, which passes ComposeUtils.updateChangedFlags(1).
        RemovalDialogKt.RemovalDialog(state, this.dismissable, selectHandler, removeHandler, dismissHandler, resultHandler, composer2, 0);
        return Unit.INSTANCE;
    }
}
