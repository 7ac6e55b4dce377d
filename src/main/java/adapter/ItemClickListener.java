/*
 * Callback that receives the clicked row's view and its list item.
 */
package adapter;

import android.view.View;

public interface ItemClickListener<T> {
	void onItemClick(View view, T item);
}
