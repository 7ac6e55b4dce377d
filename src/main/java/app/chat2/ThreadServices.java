/*
 * apply_2 copies a list into a new ArrayList for the end of searchAll's chain; b passes a
 * TotalCaptureResult to D_2.b with false.
 */
package app.chat2;

import android.hardware.camera2.TotalCaptureResult;

import java.util.ArrayList;
import java.util.List;

import app.camera3.D_2;

public final class ThreadServices implements I8.g_2, D_2.f_2.a_2 {
    @Override // app.camera3.D_2.f_2.a_2
    public final boolean b(TotalCaptureResult totalCaptureResult) {
        return D_2.b(totalCaptureResult, false);
    }

    @Override
    public final Object apply_2(Object obj) {
        List result = (List) obj;
        return new ArrayList(result);
    }
}
