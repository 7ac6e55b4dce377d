/*
 * Removes the beneficiary adapter item at the stored position and notifies a one-item removal
 * there, doing nothing if the fragment has no adapter. The position must lie inside the list, or
 * the List removal throws.
 */
package app.payment.ui;

import adapter.ItemAdapter;
import nb.features.payment.pay.view.RecipientFragment;

public final class 
RemoveItemRunnable 
		implements Runnable {
	
	public final RecipientFragment 
			fragment;
	
	public final int 
			position;
	
	
	
	public 
	RemoveItemRunnable(
			RecipientFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	
	@Override public void 
	run() {
		
		ItemAdapter adapter = this.fragment.getBeneficiaryAdapter();
		
		if(adapter != null) {
			
			adapter.items.remove(this.position);
			adapter.notifyItemRangeRemoved(this.position, 1);
		}
	}
}
