/*
 * A Function1 whose kind picks the job. Kind 0 copies a DisputeFlowViewModel2's selected
 * transactions into a MutableLiveData each time it is invoked. Any other kind invokes the stored
 * Function1 with the Displayable held in liveData.
 */
package app.welleza.ui;

import androidx.lifecycle.MutableLiveData;
import app.display.Displayable;
import app.transactions4.Transaction;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * kind 0 needs liveData as a MutableLiveData and source as DisputeFlowViewModel2; any other kind needs source as
 * a Function1.
 */
public final class ListUpdateHandler implements Function1 {
    
    public final int kind;
    public final Object liveData;
    public final Object source;
    
    public ListUpdateHandler(int kind, Object liveData, Object source) {
        this.kind = kind;
        this.liveData = liveData;
        this.source = source;
    }
    
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                // The Integer only triggers the update; the list is read from
                // getSelectedTransactions at call time, and setValue needs the main thread.
                Integer value = (Integer) obj;
                List<Transaction> selectedTransactions = ((DisputeFlowViewModel2) this.source).getSelectedTransactions();
                ((MutableLiveData) this.liveData).setValue(selectedTransactions);
                return Unit.INSTANCE;
            default:
                Displayable displayable = (Displayable) obj;
                Displayable displayable2 = (Displayable) this.liveData;
                // A null stored Displayable skips the call, and the argument itself is never used
                // here.
                if (displayable2 != null) {
                    ((Function1) this.source).invoke(displayable2);
                }
                return Unit.INSTANCE;
        }
    }
}
