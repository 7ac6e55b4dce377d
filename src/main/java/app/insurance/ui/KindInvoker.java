/*
 * Holds an item and a label and replays one of two composables from them. classId 0 draws
 * InsuranceListScreen.InsuranceStatusBadge with the item as an InsuranceStatus and the label as a
 * String. Any other value calls DisturbanceSection.showDisturbanceMessages with the item as a List
 * and the label as a Function1.
 */
package app.insurance.ui;

import androidx.compose.runtime.Composer;
import java.util.List;

import app.util.ComposeUtils;
import app.disturbance.DisturbanceSection;
import app.insurance.InsuranceStatus;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class KindInvoker implements Function2 {
    public final int classId;
    public final Object item;
    public final Object label;

    /**
     * The first int is not stored; classId is the second argument. The caller must pair it with an
     * item and label of the matching types, or invoke throws ClassCastException.
     */
    public KindInvoker(int i, int classId, Object item, Object label) {
        this.classId = classId;
        this.item = item;
        this.label = label;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int classId = this.classId;
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        switch (classId) {
            case 0:
                {
                    int flags = ComposeUtils.updateChangedFlags(1);
                    InsuranceListScreen.InsuranceStatusBadge((InsuranceStatus) item, (String) this.label, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = ComposeUtils.updateChangedFlags(1);
                    DisturbanceSection.showDisturbanceMessages((List) item, (Function1) this.label, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
