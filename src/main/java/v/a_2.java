/*
 * Factory that builds a p_2, passing the context, configuration, options and timestamp straight to
 * its constructor. Any a0_2 the constructor throws reaches the caller.
 */
package v;

import E.a0_2;
import E.s_2;

import H.H_2;

import android.content.Context;

import app.camera3.p_2;

public final class a_2 implements H_2.a_2 {
    @Override
    public final p_2 a(Context context, H.c_2 cameraConfig,
                       s_2 options, long timestamp)
            throws a0_2 {
        return new p_2(context, cameraConfig, options, timestamp);
    }
}
