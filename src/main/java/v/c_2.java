/*
 * Factory that creates a new V_2 from the given Android context on each call.
 */
package v;

import H.a1_2;

import android.content.Context;

import app.camera3.V_2;

public final class c_2 implements a1_2.c_2 {
    @Override
    public final V_2 a(Context androidContext) {
        return new V_2(androidContext);
    }
}
