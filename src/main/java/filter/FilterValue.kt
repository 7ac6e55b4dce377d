/*
 * Base for typed filter values; perform passes value to Preconditions.assertNotNull under the
 * label option.
 */
package filter

import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions

abstract class FilterValue<T> : Parcelable, ActionCallback {

    final override fun perform() {
        Preconditions.assertNotNull(value, "option")
    }

    abstract val value: T
}
