/*
 * Label detail that passes text, resource id and flags straight to SingleDetail.
 */
package adapter;

public final class LabelItem extends SingleDetail {
	public LabelItem(String text, int textResId, int flagsAndData) {
		super(text, textResId, flagsAndData);
	}

	public LabelItem(int textResId) {
		this(null, textResId, 0);
	}
}
