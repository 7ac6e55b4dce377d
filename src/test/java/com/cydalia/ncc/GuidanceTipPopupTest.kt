package com.cydalia.ncc

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.account.DispatchedAction
import app.ui2.CacheEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A guidance tip is centred over its anchor by the size of the tip with its text. */
@RunWith(RobolectricTestRunner::class)
class GuidanceTipPopupTest {

    @Test
    fun tipIsCentredByItsSizeWithTheText() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        val anchor = View(activity)
        activity.setContentView(anchor)
        shadowOf(Looper.getMainLooper()).idle()
        val text = "Tap here to see the details of your account"

        val tip = GuidanceTipPopup()
        tip.show(activity, text, CacheEntry.DOWN, anchor, DispatchedAction {})

        val expected = LayoutInflater.from(activity).inflate(R.layout.ncc_guidance_tip, null).apply {
            findViewById<TextView>(R.id.ncc_guidance_tip_label).text = text
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        }
        val anchorLocation = IntArray(2).also { anchor.getLocationOnScreen(it) }
        val params = tip.popupWindow!!.contentView.rootView.layoutParams as WindowManager.LayoutParams
        assertEquals(anchorLocation[0] - (expected.measuredWidth - anchor.width) / 2, params.x)
    }
}
