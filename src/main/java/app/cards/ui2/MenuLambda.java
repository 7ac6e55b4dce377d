/*
 * Compose function object for a card limits section: invoke casts its first argument to a Composer
 * and hands the title, four CardPropertyLimit items, click callback and checked flag to
 * CardLimitsComposables.CardLimitsSection in that order.
 */
package app.cards.ui2;

import app.cards4.CardLimitViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

public final class MenuLambda implements Function2 {
    public final String title;
    public final CardLimitViewModel.CardPropertyLimit leadingItem;
    public final CardLimitViewModel.CardPropertyLimit middleItem;
    public final CardLimitViewModel.CardPropertyLimit trailingItem;
    public final CardLimitViewModel.CardPropertyLimit bottomItem;
    public final Function0 onClick;
    public final boolean checked;

    /**
     * Parameter names differ from the fields they fill: id, totpCredentialUiState, state and
     * snackbarHostState become the leading, middle, trailing and bottom items, apply becomes
     * onClick, the boolean onClick becomes checked, and changed is not stored.
     */
    public MenuLambda(String title, CardLimitViewModel.CardPropertyLimit id, CardLimitViewModel.CardPropertyLimit totpCredentialUiState, CardLimitViewModel.CardPropertyLimit state, CardLimitViewModel.CardPropertyLimit snackbarHostState, Function0 apply, boolean onClick, int changed) {
        this.title = title;
        this.leadingItem = id;
        this.middleItem = totpCredentialUiState;
        this.trailingItem = state;
        this.bottomItem = snackbarHostState;
        this.onClick = apply;
        this.checked = onClick;
    }

    @Override
    public final Object invoke(Object s, Object changed) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) s;
        ((Number) changed).intValue();
        // A constant 1 goes to ComposeUtils.updateChangedFlags whatever mask was passed in.
        CardLimitsComposables.CardLimitsSection(title, leadingItem, middleItem, trailingItem, bottomItem, onClick, checked, composer, ComposeUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }

}
