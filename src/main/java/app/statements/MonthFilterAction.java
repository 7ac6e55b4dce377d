/*
 * Action that replaces the contents of a snapshot list with the PinkPdf items whose effective-to
 * date falls in the same month and year as a given date, then sets a state to true. The day of the
 * given date is ignored.
 */
package app.statements;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.time.LocalDate;
import java.time.Month;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.loan.invoice.PinkPdf;

public final class MonthFilterAction implements Function0 {
    public final Function0 onBeforeUpdate;
    public final SnapshotStateList targetList;
    public final ArrayList sourceList;
    public final MutableState state;
    public final LocalDate month;

    public MonthFilterAction(final Function0 onBeforeUpdate, final SnapshotStateList targetList, final ArrayList sourceList, final MutableState state, final LocalDate month) {
        this.onBeforeUpdate = onBeforeUpdate;
        this.targetList = targetList;
        this.sourceList = sourceList;
        this.state = state;
        this.month = month;
    }

    @Override
    public final Object invoke() {
        // The callback runs first, before the target list is cleared.
        onBeforeUpdate.invoke();
        SnapshotStateList target = this.targetList;
        // Clearing and then adding every match in one addAll replaces the contents. Every source
        // item must be a PinkPdf, or the cast below throws.
        target.clear();
        final Iterable source = this.sourceList;
        ArrayList list = new ArrayList<>();
        for (final Object item : source) {
            Object casted;
            final Object element = casted = item;
            final PinkPdf pdf = (PinkPdf) casted;
            LocalDate date = pdf.getEffectiveToDate();
            final Month dateMonth = date != null ? date.getMonth() : null;
            final LocalDate filterMonth = this.month;
            // An item with a null date gives a null month and never matches, because the filter's
            // month is never null. With a March filter, an item ending in March of the same year
            // is kept, while items ending in March of the previous year or in April of the same
            // year are dropped.
            if (dateMonth == filterMonth.getMonth()) {
                final LocalDate date1 = pdf.getEffectiveToDate();
                if (date1 != null && date1.getYear() == filterMonth.getYear()) {
                    list.add(element);
                }
            }
        }
        // The matches are collected first and added in one call.
        target.addAll(list);
        final Boolean trueValue = Boolean.TRUE;
        // The state is set to true after every run, even when nothing matched.
        state.setValue(trueValue);
        return Unit.INSTANCE;
    }
}
