/*
 * Truncates the beneficiary list from the stored position to its end and reports that range as
 * removed; nothing happens without an adapter.
 */
package app.payment.ui;

import adapter.ItemAdapter;
import nb.features.payment.pay.view.RecipientFragment;

public final class 
RemoveRangeRunnable 
		implements Runnable {
	
	public final RecipientFragment 
			fragment;
	
	public final int 
			position;
	
	
	
	public 
	RemoveRangeRunnable(
			RecipientFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	
	@Override public void 
	run() {
		
		ItemAdapter adapter = this.fragment.getBeneficiaryAdapter();
		
		if(adapter != null) {
			
			// Read before clearing: with size 5 and position 2, items 2 to 4 go and 3 removals are
			// reported.
			int size = adapter.items.size();
			adapter.items.subList(this.position, size).clear();
			adapter.notifyItemRangeRemoved(this.position, size - this.position);
		}
	}
}
