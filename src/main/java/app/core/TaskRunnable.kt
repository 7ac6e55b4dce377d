package app.core

import accounts.widget.HomePresenter
import android.graphics.Bitmap
import android.os.Trace
import app.camera3.CameraController
import app.card.display.CardSettingsLauncher
import app.common.Strings
import app.encoder.EncoderState
import guidance.GuidanceFragment
import guidance.model.GuidanceType
import nb.features.home.view.HomeScreenFragment
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs one of several background tasks chosen by [kind] on [target].
 */
public class TaskRunnable(
    private val kind: Int,
    private val target: Any?
) : Runnable {
    /**
     * The bitmap argument is ignored; this constructor always builds kind 0.
     */
    public constructor(timeValue: TimeValue, bitmap: Bitmap) : this(0, timeValue)

    override fun run() {
        when (kind) {
            0 -> {
                val timeValue = target as TimeValue
                // Finishes before starting, the reverse of CallbackRunnable kind 0, and does not
                // throw.
                timeValue.finishOnce()
                timeValue.startOnce()
            }
            1 -> {
                val loader = target as androidx.emoji2.text.e_2.b_2
                // If the callback h is already cleared, loading is skipped entirely; the check
                // runs under lock d.
                synchronized(loader.d) {
                    if (loader.h == null) return
                }
                try {
                    val fontFamilyResult = loader.c()
                    val resultCode = fontFamilyResult.e
                    if (resultCode == 2) {
                        synchronized(loader.d) {}
                    }
                    // Any nonzero result code aborts the load; the catch below reports it through
                    // callback a.
                    if (resultCode != 0) throw RuntimeException("fetchFonts result is not OK. ($resultCode)")

                    val metadataList: P2.j_2
                    try {
                        // Trace sections nest and each is ended in its own finally, so begin and
                        // end calls stay balanced even when loading throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.a
                        val fontInfo = arrayOf(fontFamilyResult)
                        Trace.beginSection(A3.a_2.d("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            q2.h_2.a.b(context, fontInfo, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val byteBuffer = q2.n_2.d(loader.a, fontFamilyResult.a)
                        // Both the typeface and the font's byte buffer are required; either
                        // missing is reported as a failure.
                        if (byteBuffer == null || typeface == null) throw RuntimeException("Unable to open file.")

                        metadataList = try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            P2.j_2(typeface, P2.i_2.a(byteBuffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under lock d; if it was cleared during loading,
                    // the result is dropped.
                    synchronized(loader.d) {
                        val metadataRepoLoaderCallback = loader.h
                        metadataRepoLoaderCallback?.b(metadataList)
                    }
                    // loader.b() runs on both the success and the failure path.
                    loader.b()
                } catch (e: Throwable) {
                    synchronized(loader.d) {
                        val metadataRepoLoaderCallback = loader.h
                        metadataRepoLoaderCallback?.a(e)
                    }
                    loader.b()
                }
            }
            2 -> {
                val encoderState = target as EncoderState
                // Work happens only while pending is set; pendingTask is cleared before the flush
                // and pending reset after, so a repeat run does nothing.
                if (encoderState.pending) {
                    encoderState.pendingTask = null
                    encoderState.flush()
                    encoderState.pending = false
                }
            }
            3 -> {
                val fragment = target as HomeScreenFragment
                if (fragment.ds() && !fragment.gs()) {
                    val fragments = fragment.Qr().c.f()
                    for (f in fragments) {
                        // Only the first GuidanceFragment found is removed; the loop breaks right
                        // after it.
                        if (f is GuidanceFragment) {
                            val manager = fragment.Qr()
                            val transaction = T2.a_2(manager)
                            transaction.o(f)
                            transaction.k()

                            val homePresenter = fragment.presenter as HomePresenter
                            val homeScreenUtils = homePresenter.homeScreenUtils
                            if (homeScreenUtils.savingsPromoShown) {
                                val type = GuidanceType.OVERVIEW_EDIT_GUIDANCE
                                val guidanceUtil = homeScreenUtils.guidanceUtil
                                val counter = guidanceUtil.counter
                                val locale = Locale.ROOT
                                // Locale.ROOT keeps the preference key independent of the device
                                // language.
                                val key = Strings.lowerCase(locale, "ROOT", "OVERVIEW_EDIT_GUIDANCE", locale, "toLowerCase(...)")
                                val value = counter.preferences.getInt(key, 0)
                                // The counter is lowered only when positive, so it never goes
                                // below zero: 3 becomes 2, 0 stays 0.
                                if (value > 0) {
                                    counter.saveCounter(type, value - 1)
                                }
                                // Clearing the flag limits the decrement to once per shown promo.
                                homeScreenUtils.savingsPromoShown = false
                            }
                            break
                        }
                    }
                }
            }
            4 -> {
                val task = target as CameraController.Observer.ObserverTask
                val controller = task.observer.controller
                // Only an OPENING camera is moved to REOPENING and rescheduled; any other state
                // returns unchanged.
                if (controller.state != CameraController.CameraState.OPENING) {
                    controller.state.toString()
                    controller.toString()
                    return
                }
                controller.toString()
                controller.changeState(CameraController.CameraState.REOPENING)
                controller.handler.schedule()
            }
            else -> {
                // Every kind other than 0 to 4 lands here.
                val launcher = target as CardSettingsLauncher
                (launcher.context as AtomicInteger).incrementAndGet()
            }
        }
    }
}
