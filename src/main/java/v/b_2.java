/*
 * Factory that builds a P_2 from a context, a source tag and a set. A u_2 thrown by the
 * constructor is wrapped in a0_2, the exception the method declares.
 */
package v;

import E.a0_2;
import E.u_2;

import H.G_2;

import android.content.Context;

import java.util.Set;

import app.camera3.P_2;

public final class b_2 implements G_2.a_2 {
    @Override
    public final P_2 a(Context context, Object sourceTag, Set frameFilterSet)
            throws a0_2 {
        try {
            return new P_2(context, sourceTag, frameFilterSet);
        } catch (u_2 ex) {
            throw new a0_2(ex);
        }
    }
}
