/*
 * Replaces the item at a position in the recipient fragment's beneficiary adapter by removing the
 * old entry and inserting the new one there, then signals a change at that position. Nothing
 * happens when the fragment has no adapter.
 */
package app.payment.ui;

import adapter.ItemAdapter;
import nb.features.payment.pay.view.RecipientFragment;

public final class 
InsertItemRunnable 
		implements Runnable {
	
	public final RecipientFragment 
			fragment;
	
	public final Object 
			item;
	
	public final int 
			position;
	
	
	
	public 
	InsertItemRunnable(
			RecipientFragment fragment, int position, Object item) {
		this.fragment = fragment;
		this.position = position;
		this.item = item;
	}

	
	@Override public void 
	run() {
		
		ItemAdapter adapter = this.fragment.getBeneficiaryAdapter();
		
		if(adapter != null) {
		
			adapter.items.remove(this.position);
		
			adapter.insert(this.position, this.item);
			
			adapter.notifyItemChanged(this.position);
		}
	}
}
