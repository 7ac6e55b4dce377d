/*
 * Holds the arguments of one renderProviderStatus call and repeats that call for a given composer.
 */
package searchresults;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import credentials.Credential;
import provider.ProviderDetails;
import runtime.ComposeUtils;

public final class SearchResultAction implements Function2 {
    public final ProviderDetails providerDetails;
    public final Credential credential;
    public final Modifier modifier;
    public final boolean isHighlighted;
    public final Function1 onAction;
    /**
     * Default-parameter mask from the original call, forwarded as it is.
     */
    public final int defaults;

    public SearchResultAction(ProviderDetails providerDetails, Credential credential, Modifier modifier, boolean isHighlighted, Function1 onAction, int changed, int defaults) {
        this.providerDetails = providerDetails;
        this.credential = credential;
        this.modifier = modifier;
        this.isHighlighted = isHighlighted;
        this.onAction = onAction;
        this.defaults = defaults;
    }

    /**
     * The changed flags sent on are always derived from 1; only the defaults mask comes from the
     * captured state.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ProviderStatusUiKt.renderProviderStatus(this.providerDetails, this.credential, this.modifier, this.isHighlighted, this.onAction, composer, ComposeUtils.updateChangedFlags(1), this.defaults);
        return Unit.INSTANCE;
    }
}
