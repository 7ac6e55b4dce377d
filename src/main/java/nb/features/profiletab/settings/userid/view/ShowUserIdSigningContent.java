package nb.features.profiletab.settings.userid.view;

import app.compose4.AuthenticationScreenKt;
import app.ui.callbacks.ActionRunner;
import app.ui.callbacks.UiActionInvoker;
import app.signing.viewmodel.SigningViewModel;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

/**
 * Compose content for the user-id signing screen: builds five fragment-bound callbacks and passes
 * them, with the signing view model, to AuthenticationScreen.
 */
public final class ShowUserIdSigningContent implements Function2 {
    public final ShowUserIdSigningFragment fragment;

    public ShowUserIdSigningContent(ShowUserIdSigningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // Only the lowest two bits of p1 are tested: for example 6 & 3 = 2, and if getSkipping() is
        // also true, the else branch that renders the screen does not run.
        if ((((Number) p1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ShowUserIdSigningFragment host = this.fragment;
            SigningViewModel viewModel = host.getUserIdViewModel();
            // Each callback is remembered and only recreated when the fragment instance changes.
            composer.startReplaceGroup(5004770);
            // Every startReplaceGroup(5004770) is closed by the endReplaceGroup() after its block;
            // the five pairs must stay balanced and in this order.
            boolean hostChanged = composer.changedInstance(host);
            Object navigateRemembered = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (hostChanged || navigateRemembered == empty) {
                // The first argument, 1, matches the single String parameter in the signature,
                // which is what lets this reference be cast to Function1 below.
                NavigateToShowUserIdReference navigateReference = new NavigateToShowUserIdReference(1, host,
                        ShowUserIdSigningFragment.class, "navigateToShowUserId",
                        "navigateToShowUserId(Ljava/lang/String;)V", 0);
                composer.updateRememberedValue(navigateReference);
                navigateRemembered = navigateReference;
            }
            KFunction navigateToShowUserId = (KFunction) navigateRemembered;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            boolean hostChangedForLink = composer.changedInstance(host);
            Object linkRemembered = composer.rememberedValue();
            if (hostChangedForLink || linkRemembered == empty) {
                OpenExternalLinkReference linkReference = new OpenExternalLinkReference(1, host,
                        ShowUserIdSigningFragment.class, "openExternalLink",
                        "openExternalLink(Ljava/lang/String;)V", 0);
                composer.updateRememberedValue(linkReference);
                linkRemembered = linkReference;
            }
            KFunction openExternalLink = (KFunction) linkRemembered;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            boolean hostChangedForSnek = composer.changedInstance(host);
            Object snekRemembered = composer.rememberedValue();
            if (hostChangedForSnek || snekRemembered == empty) {
                ShowSnekReference snekReference = new ShowSnekReference(1, host,
                        ShowUserIdSigningFragment.class, "showSnek", "showSnek(Ljava/lang/String;)V", 0);
                composer.updateRememberedValue(snekReference);
                snekRemembered = snekReference;
            }
            KFunction showSnek = (KFunction) snekRemembered;
            composer.endReplaceGroup();
            Function1 onNavigateToShowUserId = (Function1) navigateToShowUserId;
            composer.startReplaceGroup(5004770);
            boolean hostChangedForAction = composer.changedInstance(host);
            Object actionRemembered = composer.rememberedValue();
            if (hostChangedForAction || actionRemembered == empty) {
                actionRemembered = new ActionRunner(10, host);
                composer.updateRememberedValue(actionRemembered);
            }
            Function0 onAction = (Function0) actionRemembered;
            composer.endReplaceGroup();
            Function1 onShowSnek = (Function1) showSnek;
            composer.startReplaceGroup(5004770);
            boolean hostChangedForInvoker = composer.changedInstance(host);
            Object invokerRemembered = composer.rememberedValue();
            if (hostChangedForInvoker || invokerRemembered == empty) {
                invokerRemembered = new UiActionInvoker(10, host);
                composer.updateRememberedValue(invokerRemembered);
            }
            Function0 onInvoke = (Function0) invokerRemembered;
            composer.endReplaceGroup();
            // Three arguments share the Function1 type, so swapping the navigation, snek and link
            // callbacks still compiles but sends the string to the wrong fragment method. The final 2
            // is the default mask: the null lifecycle owner (parameter 1) takes its default.
            AuthenticationScreenKt.AuthenticationScreen(viewModel, null, onNavigateToShowUserId, onAction, onShowSnek,
                    onInvoke, (Function1) openExternalLink, composer, 0, 2);
        }
        return Unit.INSTANCE;
    }
}
