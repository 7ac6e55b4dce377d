package adapter;

public final class BankHeaderItem implements DetailItem {
	public final String title;

	public final int topPadding;
	public final int bottomPadding;

	public final String headerType;

	public BankHeaderItem() {
		this(null, 0, 0, 15);
	}

	/**
	 * Bits in headerType select defaults: 1 clears title, 2 and 4 zero the paddings, 8 leaves the
	 * type null instead of "bank_header".
	 */
	public BankHeaderItem(String title, int topPadding, int bottomPadding, int headerType) {
		title = (headerType & 1) != 0 ? null : title;
		topPadding = (headerType & 2) != 0 ? 0 : topPadding;
		bottomPadding = (headerType & 4) != 0 ? 0 : bottomPadding;
		String resolvedHeaderType = (headerType & 8) == 0 ? "bank_header" : null;
		this.title = title;
		this.topPadding = topPadding;
		this.bottomPadding = bottomPadding;
		this.headerType = resolvedHeaderType;
	}

	public BankHeaderItem(int topPadding, int bottomPadding) {
		this(null, topPadding, bottomPadding, 8);
	}

	/**
	 * A header with a plain title instead of a string resource; bgAttr is the background theme
	 * attribute, kept in bottomPadding like the (int, int) form does.
	 */
	public BankHeaderItem(String title, int bgAttr) {
		this(title, 0, bgAttr, 8);
	}
}
