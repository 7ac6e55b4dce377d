// Members of app.chat2.ThreadServices merged in by R8 from library internals, moved out verbatim because they compile
// only inside those libraries: the Airship SDK's provider (j8.a_2.get over UAirship's minified fields, ThreadServices
// implemented j8.a_2 for it), Kotlin's UIntArray element call (through the unsigned types' synthetic box-impl and
// get-pVg5ArA) and Compose's key-hash setter (over the minified ComposeUiNode setter C1.g_2$a_2$a). No app code uses
// ThreadServices as a j8.a_2 or calls these static helpers.
package app.chat2;

import com.urbanairship.UAirship;

import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.jvm.functions.Function1;

final class ThreadServicesLibraryArms implements j8.a_2 {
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
