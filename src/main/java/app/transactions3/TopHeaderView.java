/*
 * Header container built from a Context alone, adding nothing to NccTopHeaderContainer.
 */
package app.transactions3;

import android.content.Context;

import com.cydalia.ncc.NccTopHeaderContainer;

public final class TopHeaderView extends NccTopHeaderContainer {
    public TopHeaderView(Context context) {
        super(context);
    }
}
