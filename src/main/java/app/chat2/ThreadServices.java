package app.chat2;

import android.hardware.camera2.TotalCaptureResult;
import com.urbanairship.UAirship;

import java.util.ArrayList;
import java.util.List;

import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.jvm.functions.Function1;

import app.camera3.D_2;

public final class ThreadServices implements I8.g_2, j8.a_2, D_2.f_2.a_2 {
    @Override // app.camera3.D_2.f_2.a_2
    public final boolean b(TotalCaptureResult totalCaptureResult) {
        return D_2.b(totalCaptureResult, false);
    }

    @Override
    public final Object apply_2(Object obj) {
        List result = (List) obj;
        // The copy leaves the result independent of later changes to the incoming list.
        return new ArrayList(result);
    }

    /**
     * i must be a valid index into values. The element is boxed as UInt before the call.
     */
    public static Object invokeAtIndex(int[] values, int i, Function1 function1) {
        UInt box = UInt.box_impl(UIntArray.get_pVg5ArA(values, i));
        return function1.invoke(box);
    }

    @Override // j8.a_2
    public final Object get() {
        m8.e_2 p = UAirship.f().p;
        return new m8.h_2(p, p.k_2);
    }

    /**
     * p is called before k on the composer.
     */
    public static void applyCompositeKeyHash(int i, androidx.compose.runtime.Composer composer, int j, C1.g_2$a_2$a keyHash) {
        composer.updateRememberedValue(i);
        composer.k(j, keyHash);
    }
}
