/*
 * Keeps the arguments of one review screen call and repeats it whenever invoke is handed a
 * Composer. It returns Unit without reading invoke's changed argument.
 */
package app.mellenix.ui2;

import app.enrolment.ProfileState;
import app.enrolment.ProviderState;
import app.enrolment.UserState;
import app.util.ComposeUtils;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Calls MelleNixComposables3.showReviewContent with the captured provider, user and profile
 * states, the enabled flag and the back and more callbacks.
 */
public final class ToolbarContent implements Function2 {
    public final ProviderState model;
    public final UserState details;
    public final ProfileState state;
    public final boolean enabled;
    public final Function0 onBack;
    public final Function0 onMore;

    /**
     * Only the six values are kept; the trailing int is not stored.
     */
    public ToolbarContent(ProviderState model, UserState details, ProfileState state, boolean enabled, Function0 onBack, Function0 onMore, int changed) {
        this.model = model;
        this.details = details;
        this.state = state;
        this.enabled = enabled;
        this.onBack = onBack;
        this.onMore = onMore;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ProviderState model = this.model;
        UserState details = this.details;
        ProfileState state = this.state;
        boolean enabled = this.enabled;
        Function0 onBack = this.onBack;
        Function0 onMore = this.onMore;
        // Each call passes showReviewContent the flags derived from the constant 1, whatever the
        // creator or caller supplied.
        int flags = ComposeUtils.updateChangedFlags(1);
        MelleNixComposables3.showReviewContent(model, details, state, enabled, onBack, onMore, ((Composer) composer), flags);
        return Unit.INSTANCE;
    }
}
