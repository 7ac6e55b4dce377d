package accountlist

import adapter.ItemClickListener
import android.hardware.camera2.CameraDevice
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
import app.ui.listeners2.ClickLambda
import app.deposit.SubtransactionListItem
import app.handlers.MultiActionFunction
import app.handlers.TransactionFilterPresenter
import app.insights.PfmInsightsPresenter
import app.insights.model.SharedAccountProductViewData
import app.analytics.BarcodeHelper
import nb.features.accounts.v2.view.AccountTransactionsFragment
import nb.features.pfm.insights.view.InsightsSettingsFragment
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.VideoSource

/**
 * kind selects behaviour in each entry point and owner must match it. onFrame ignores kind.
 */
class CallbackDispatcher(private val kind: Int, @JvmField val owner: Any) : ItemClickListener<Any>, Resolver<Any>, VideoSink {
    override fun onItemClick(view: View, item: Any) {
        when (this.kind) {
            0 -> {
                val transaction = item as SubtransactionListItem
                val frag = owner as AccountTransactionsFragment
                val presenter = frag.presenter as TransactionFilterPresenter
                val transaction0 = transaction.transaction
                // The first access to value initializes the lazy service.
                val featureFlags = presenter.lazyService.value
                BarcodeHelper.navigateToSubtransactions(
                    transaction0,
                    featureFlags,
                    ClickLambda(1, presenter, transaction0),
                    MultiActionFunction(0, presenter)
                )
            }
            else -> {
                val productViewData = item as SharedAccountProductViewData
                val frag = owner as InsightsSettingsFragment
                val presenter = frag.presenter as PfmInsightsPresenter
                // Inclusion is toggled before the save state is recomputed, so the save button
                // reflects the new selection.
                productViewData.setIncluded(productViewData.isIncluded.not())
                presenter.updateSaveEnabled()
                // The position comes from indexOf, so the item must be in adapter.items under
                // equals.
                frag.adapter.notifyItemChanged(frag.adapter.items.indexOf(productViewData))
            }
        }
    }

    override fun attachCompleter(completer: Completer<Any>): Any {
        return when (kind) {
            2 -> {
                (owner as Q.v_2).k = completer
                "SurfaceOutputImpl close future complete"
            }
            else -> {
                val holder = (owner as x.w_2)
                try {
                    val sc0 = holder.a.a().b()
                    // Existing callbacks are copied, then holder.y.f and the completer-backed
                    // callback are appended in that order.
                    var sc = ArrayList<CameraDevice.StateCallback>(sc0.c).apply {
                        add(holder.y.f)
                        add(x.u_2(holder, completer))
                    }
                    holder.b.a.c(
                        holder.j.a,
                        holder.c,
                        app.camera3.Z_2.a(sc)
                    )
                } catch (e: y.a_2) {
                    e.message
                    holder.toString()
                    // Either failure completes the future exceptionally, so waiters are not left
                    // pending; the label is still returned.
                    completer.setException(e)
                } catch (e: SecurityException) {
                    e.message
                    holder.toString()
                    completer.setException(e)
                }
                "configAndCloseTask"
            }
        }
    }

    override fun onFrame(frame: VideoFrame) {
        // Every frame is forwarded to owner regardless of kind.
        VideoSource.c(owner as VideoSource, frame)
    }
}
