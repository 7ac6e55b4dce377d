package app.transactions

import B0.q0_2
import Q0.n0_2
import adapter.CommonAdapterBuilder
import adapter.ItemAdapter
import adapter.SingleShotBinder
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import app.actions.ActionDispatcher0
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.callbacks3.ProgressDialogController
import app.cards3.UsageAreaSingleRegionFragment
import app.einvoice.subscription.ProposalPresenter
import app.einvoice.subscription.RequestProposalAcceptErrorHandler
import app.einvoice4.ProposalDetailFragment
import app.faq.model.GuidanceType
import app.form.input.PaymentFormView
import app.payment.form.BasePaymentPresenter
import app.payment.form.PaymentFormPresenter2
import app.payment.ui.PaymentFormFragment
import app.quickactions4.QuickActionsBottomSheet
import rx.RxSchedulers
import app.search.StringOptionsBottomSheetFragment
import app.support.ConsumerAction
import cr.E_2
import cr.w_2
import kotlin.math.roundToInt
import nb.features.welleza.ui.groundsofdispute.GroundsOfDisputeFormFragment
import nb.features.home.view.HomeWidgetGroupFragment
import nb.features.search.R
import ui.listitems.BottomSheetStringViewHolder

class ActionFunction(val type: Int, val receiver: Any) : () -> Any?
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke() : Any?
    {
        return when (type) {
            10 -> {
                val a = receiver as StringOptionsBottomSheetFragment
                ItemAdapter(CommonAdapterBuilder().apply {
                                register(String::class.java, R.layout.option_bottom_sheet_item,
                                BottomSheetStringViewHolder::class.java)

                                setClickListener(String::class.java, SingleShotBinder { _, s ->
                                    a.onItemPicked(s as String)
                                })
                            })
            }

            9 -> {
                Analytics.trackButtonClick("Proposed-Detail-Accept", InteractionEvent.ComponentType.BUTTON, null)
                val presenter = (receiver as ProposalDetailFragment).presenter as ProposalPresenter

                // Drop a pending accept request before starting a new one.
                presenter.acceptDisposable?.let { J8.a_2.a(it) }
                presenter.acceptDisposable = null

                val request = presenter.service.acceptProposal(presenter.proposal.id)
                presenter.acceptDisposable = RxSchedulers.applySchedulers(request, request, E8.b_2.a())
                    .n(ConsumerAction(3, presenter), RequestProposalAcceptErrorHandler(presenter))
                Unit
            }

            8 -> {
                (receiver as UsageAreaSingleRegionFragment).getRegionViewModel().refresh()
                Unit
            }

            7 -> {
                val options = BitmapFactory.Options()
                val a = receiver as b4.b_2
                val local = a.a.J0()

                val outHolder = b4.b_2.a_2(local)

                val desc = w_2.b(outHolder)

                // Decode the image bounds only to avoid allocating pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(E_2.a(desc.j()), null, options)
                outHolder.b?.let { throw it }

                options.inJustDecodeBounds = false

                val transform = if (a.d.a(options.outMimeType))
                {
                    val exif = S2.a_2(b4.j_2(E_2.a(desc.j())))

                    val flipped = exif.d(1, "Orientation").let { it == 2 || it == 7 || it == 4 || it == 5 }

                    val degrees = when (exif.d(1, "Orientation")) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    b4.i_2(degrees, flipped)
                } else {
                    b4.i_2.c
                }
                outHolder.b?.let { throw it }

                options.inMutable = false
                val engine = a.b
                val colorSpace = m4.h_2.c
                if (Y3.f_2.b(engine, colorSpace) != null) {
                    options.inPreferredColorSpace = Y3.f_2.b(engine, colorSpace)
                }
                options.inPremultiplied = Y3.f_2.b(engine, m4.h_2.d)
                var bitmapConfig: Bitmap.Config? = Y3.f_2.b(engine, m4.h_2.b)
                val rotation = transform.b
                val flip = transform.a

                // Disable hardware bitmaps to apply a transformation on the bitmap.
                if ((flip || rotation > 0) && (bitmapConfig == null || bitmapConfig == Bitmap.Config.HARDWARE)) {
                    bitmapConfig = Bitmap.Config.ARGB_8888
                }

                if (Y3.f_2.b(engine, m4.h_2.g) && bitmapConfig == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    bitmapConfig = Bitmap.Config.RGB_565
                }

                options.inPreferredConfig = if (options.outConfig == Bitmap.Config.RGBA_F16 && bitmapConfig != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else bitmapConfig

                val outWidth = options.outWidth
                val outHeight = options.outHeight

                if (outWidth > 0 && outHeight > 0) {
                    val srcWidth = if (rotation == 90 || rotation == 270) outHeight else outWidth
                    val srcHeight = if (rotation == 90 || rotation == 270) outWidth else outHeight

                    val size = Y3.f_2.b(engine, m4.g_2.b)
                    val scaleMode = engine.c
                    val sampler = b4.g_2.a(srcWidth, srcHeight, engine.b, scaleMode, size)

                    // The target width and height are packed into one long.
                    val dstWidth = (sampler shr 32).toInt()
                    val dstHeight = (sampler and 0xffffffffL).toInt()

                    // Calculate the sample size.
                    val samplePowerOfTwo = Integer.highestOneBit(srcWidth / dstWidth)
                    val samplePowerOfTwo2 = Integer.highestOneBit(srcHeight / dstHeight)

                    val sampleSize = when (scaleMode.ordinal) {
                        0 -> minOf(samplePowerOfTwo, samplePowerOfTwo2)
                        1 -> maxOf(samplePowerOfTwo, samplePowerOfTwo2)
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // Set the sample size.
                    options.inSampleSize = sampleSize.coerceAtLeast(1)

                    // Calculate the rest of the scale from the sampled size to the target size.
                    val sampled = options.inSampleSize.toDouble()
                    val dstSampleSizeFactor = dstWidth / (srcWidth / sampled)
                    val dstSampleSizeFactor2 = dstHeight / (srcHeight / sampled)

                    var scale = when (scaleMode.ordinal) {
                        0 -> maxOf(dstSampleSizeFactor, dstSampleSizeFactor2)
                        1 -> minOf(dstSampleSizeFactor, dstSampleSizeFactor2)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (engine.d == n4.c_2.INEXACT) {
                        scale = scale.coerceAtMost(1.0)
                    }

                    val exact = scale == 1.0
                    options.inScaled = !exact
                    if (!exact) {
                        if (scale > 1.0) {
                            options.inDensity = (Int.MAX_VALUE / scale).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = (Int.MAX_VALUE * scale).roundToInt()
                        }
                    }
                } else {
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                // Decode the bitmap.
                var bitmap = desc.use {
                    BitmapFactory.decodeStream(E_2.a(it), null, options)
                }
                outHolder.b?.let { throw it }
                checkNotNull(bitmap) {
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode " +
                            "the image data read from the image source (e.g. network, disk, or memory) " +
                            "as it's not encoded as a valid image format."
                }

                val context = engine.a
                bitmap.density = context.resources.displayMetrics.densityDpi

                if (flip || rotation > 0) {
                    val matrix = Matrix()
                    val cx = bitmap.width / 2f
                    val cy = bitmap.height / 2f

                    if (flip) {
                        matrix.postScale(-1f, 1f, cx, cy)
                    }
                    if (rotation > 0) {
                        matrix.postRotate(rotation.toFloat(), cx, cy)
                    }

                    // Move the translation of the bounding box to (0, 0).
                    val mappedRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(mappedRect)

                    if (mappedRect.left != 0f || mappedRect.top != 0f) {
                        matrix.postTranslate(-mappedRect.left, -mappedRect.top)
                    }

                    val modifiableBitmap = if (rotation == 90 || rotation == 270) {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }

                    // Apply the transformation.
                    Canvas(modifiableBitmap).drawBitmap(bitmap, matrix, b4.n_2.a)
                    bitmap.recycle()
                    bitmap = modifiableBitmap
                }

                val image = Y3.l_2.b(BitmapDrawable(context.resources, bitmap))
                b4.f_2(image, options.inSampleSize > 1 || options.inScaled)
            }

            6 -> {
                (receiver as PaymentFormFragment).expressPaymentSwitch?.apply {
                    itemChecked = itemChecked.not()
                }
                Unit
            }

            5 -> {
                (receiver as QuickActionsBottomSheet).getSelectedItem()
                Unit
            }

            4 -> {
                (receiver as PaymentFormPresenter2).showNameError(PaymentFormPresenter2.NAME_ERROR)
                Unit
            }

            3 -> (receiver as BasePaymentPresenter<*>).view() as PaymentFormView

            2 -> {
                (receiver as n0_2<Boolean>).value = false
                Unit
            }

            1 -> {
                val a = receiver as GroundsOfDisputeFormFragment
                ProgressDialogController(a.parentFragmentManager, ActionDispatcher0(2, a))
            }

            0 -> {
                (receiver as TransactionListController).showError.invoke()
                Unit
            }

            else -> {
                val a = receiver as HomeWidgetGroupFragment
                a.guidancePending = false
                val guidanceController = a.guidanceController
                val guidanceType = GuidanceType.ENHANCED_WIDGETS_GUIDANCE
                val preferences = q0_2.b(a).b(SharedPreferences::class, null, null) as SharedPreferences
                guidanceController.markAsShown(guidanceType, preferences)
                Unit
            }
        }
    }
}
