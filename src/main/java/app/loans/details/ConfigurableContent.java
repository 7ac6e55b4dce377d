/*
 * Compose lambda with two forms, one for each constructor. The string constructor sets id 0 and
 * renders LoanSettingsScreenKt.ActionButton. The insurance constructor sets id 1 and renders
 * InsurancesScreen.InsuranceCard. The stored values are cast back to the types of their form when
 * invoked.
 */
package app.loans.details;

import androidx.compose.runtime.Composer;
import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.insurance.InsuranceCategory;
import app.insurance.ui.InsurancesScreen;
import runtime.ComposeUtils;

public final class ConfigurableContent implements Function2 {
    public final int id;
    public final Object first;
    public final Object second;
    public final Function content;
    /**
     * In form 0 this is a plain int argument to ActionButton. In form 1 it is the changed value
     * that gets turned into flags.
     */
    public final int updatedChanged;

    public ConfigurableContent(String str, String str2, int i, Function0 function, int i2) {
        // The string form always has id 0, so it takes the first switch branch.
        this.id = 0;
        this.first = str;
        this.second = str2;
        this.updatedChanged = i;
        this.content = function;
    }

    public ConfigurableContent(InsuranceCategory insuranceCategory, List list, Function1 function1, int i) {
        // The insurance form always has id 1, so it takes the default branch.
        this.id = 1;
        this.first = insuranceCategory;
        this.second = list;
        this.content = function1;
        this.updatedChanged = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Form 0 always derives its flags from 1 and passes its own int as a separate
                // argument.
                int j = ComposeUtils.updateChangedFlags(1);
                LoanSettingsScreenKt.ActionButton((String) this.first, (String) this.second, this.updatedChanged, (Function0) this.content, composer, j);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The stored changed value gets bit 0 forced on before conversion. For example, 6
                // becomes 7.
                int j2 = ComposeUtils.updateChangedFlags(this.updatedChanged | 1);
                InsurancesScreen.InsuranceCard((InsuranceCategory) this.first, (List) this.second, (Function1) this.content, composer2, j2);
                return Unit.INSTANCE;
        }
    }
}
