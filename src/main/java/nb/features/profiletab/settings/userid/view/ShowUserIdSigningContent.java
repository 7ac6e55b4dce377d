package nb.features.profiletab.settings.userid.view;

import app.compose4.AuthenticationScreenKt;
import app.ui.callbacks.ActionRunner;
import app.ui.callbacks.UiActionInvoker;
import app.signing.viewmodel.SigningViewModel;

import Q0.i_2;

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
        i_2 composer = (i_2) p0;
        // Only the lowest two bits of p1 are tested: for example 6 & 3 = 2, and if h() is also
        // true, the else branch that renders the screen does not run.
        if ((((Number) p1).intValue() & 3) == 2 && composer.h()) {
            composer.E();
        } else {
            ShowUserIdSigningFragment host = this.fragment;
            SigningViewModel viewModel = (SigningViewModel) host.userIdViewModel.getValue();
            // Each callback is remembered and only recreated when the fragment instance changes.
            composer.M(5004770);
            // Every M(5004770) is closed by the G() after its block; the five pairs must stay
            // balanced and in this order.
            boolean hostChanged = composer.y(host);
            Object navigateRemembered = composer.w();
            i_2.a_2.a empty = i_2.a_2.a;
            if (hostChanged || navigateRemembered == empty) {
                // The first argument, 1, matches the single String parameter in the signature,
                // which is what lets this reference be cast to Function1 below.
                NavigateToShowUserIdReference navigateReference = new NavigateToShowUserIdReference(1, host,
                        ShowUserIdSigningFragment.class, "navigateToShowUserId",
                        "navigateToShowUserId(Ljava/lang/String;)V", 0);
                composer.p(navigateReference);
                navigateRemembered = navigateReference;
            }
            KFunction navigateToShowUserId = (KFunction) navigateRemembered;
            composer.G();
            composer.M(5004770);
            boolean hostChangedForLink = composer.y(host);
            Object linkRemembered = composer.w();
            if (hostChangedForLink || linkRemembered == empty) {
                OpenExternalLinkReference linkReference = new OpenExternalLinkReference(1, host,
                        ShowUserIdSigningFragment.class, "openExternalLink",
                        "openExternalLink(Ljava/lang/String;)V", 0);
                composer.p(linkReference);
                linkRemembered = linkReference;
            }
            KFunction openExternalLink = (KFunction) linkRemembered;
            composer.G();
            composer.M(5004770);
            boolean hostChangedForSnek = composer.y(host);
            Object snekRemembered = composer.w();
            if (hostChangedForSnek || snekRemembered == empty) {
                ShowSnekReference snekReference = new ShowSnekReference(1, host,
                        ShowUserIdSigningFragment.class, "showSnek", "showSnek(Ljava/lang/String;)V", 0);
                composer.p(snekReference);
                snekRemembered = snekReference;
            }
            KFunction showSnek = (KFunction) snekRemembered;
            composer.G();
            Function1 onNavigateToShowUserId = (Function1) navigateToShowUserId;
            composer.M(5004770);
            boolean hostChangedForAction = composer.y(host);
            Object actionRemembered = composer.w();
            if (hostChangedForAction || actionRemembered == empty) {
                actionRemembered = new ActionRunner(10, host);
                composer.p(actionRemembered);
            }
            Function0 onAction = (Function0) actionRemembered;
            composer.G();
            Function1 onShowSnek = (Function1) showSnek;
            composer.M(5004770);
            boolean hostChangedForInvoker = composer.y(host);
            Object invokerRemembered = composer.w();
            if (hostChangedForInvoker || invokerRemembered == empty) {
                invokerRemembered = new UiActionInvoker(10, host);
                composer.p(invokerRemembered);
            }
            Function0 onInvoke = (Function0) invokerRemembered;
            composer.G();
            // Three arguments share the Function1 type, so swapping the navigation, snek and link
            // callbacks still compiles but sends the string to the wrong fragment method.
            AuthenticationScreenKt.AuthenticationScreen(viewModel, null, onNavigateToShowUserId, onAction, onShowSnek,
                    onInvoke, (Function1) openExternalLink, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
