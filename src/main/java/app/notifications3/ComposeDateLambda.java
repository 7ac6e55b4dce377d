/*
 * One Function2 that acts as either of two small composables or as a date-change callback,
 * depending on kind. Kinds 0 and 1 read obj as a Composer and draw a section header or an
 * EditDescription field. Kind 2, set by the fragment constructor, reads the arguments as an
 * Integer and a LocalDate and hands the date to the fragment's payment presenter.
 */
package app.notifications3;

import androidx.compose.runtime.Composer;
import app.form.input.AbstractPaymentFormFragment;
import app.payment.form.BasePaymentPresenter;
import app.compose5.PhoneNumberScreens;

import java.time.LocalDate;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.ComposeUtils;

/**
 * kind 0 needs target as a String, 1 as a androidx.compose.ui.Modifier and 2 as an AbstractPaymentFormFragment. Kind 2
 * is a date callback, not a composable.
 */
public final class ComposeDateLambda implements Function2 {
    
    public final int kind;
    public final Object target;
    
    /**
     * The first int is ignored and i2 becomes kind, so passing 2 here also selects the date
     * branch.
     */
    public ComposeDateLambda(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
    }
    
    /**
     * Fixes kind at 2, so this instance always acts as the date callback.
     */
    public ComposeDateLambda(AbstractPaymentFormFragment abstractPaymentFormFragment) {
        this.kind = 2;
        this.target = abstractPaymentFormFragment;
    }
    
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                final Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                final int headerChanged = ComposeUtils.updateChangedFlags(1);
                NotificationItems.SectionHeader((String) this.target, composer, headerChanged);
                return Unit.INSTANCE;
            case 1:
                final Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                
                int descriptionChanged = ComposeUtils.updateChangedFlags(1);
                PhoneNumberScreens.EditDescription((androidx.compose.ui.Modifier) this.target, composer2, descriptionChanged);
                return Unit.INSTANCE;
            default:
                // The Integer is cast but not passed on; only the date reaches the presenter.
                final Integer num = (Integer) obj;
                final LocalDate localDate = (LocalDate) obj2;
                // getPresenter() must return a BasePaymentPresenter, or this cast throws
                // ClassCastException.
                final BasePaymentPresenter basePaymentPresenter = (BasePaymentPresenter) ((AbstractPaymentFormFragment) this.target).getPresenter();
                // The flag is set before updateDueDate runs, so the presenter already marks the
                // change as user-made while it applies the new date.
                basePaymentPresenter.setDateChangedByUser(true);
                basePaymentPresenter.updateDueDate(localDate);
                return Unit.INSTANCE;
        }
    }
}
