package app.mvp.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.loan.Loan
import app.loan.LoanOperation
import app.navigation7.NavigationParameters
import app.portfolio.LoanActions
import app.portfolio.LoanRules
import app.payments.accounts.ProductSubCategory
import app.routing.AppRoute
import com.hannesdorfmann.mosby3.PresenterManager
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import app.mvp.activity.MvpDelegateCallback
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import nb.common.config.FeatureFlag
import nb.features.featurescommon.tokenexchangesso.view.TokenExchangeSsoActivity

@Suppress("UNCHECKED_CAST")
class MvpActivityDelegate<P : MvpPresenter<V>, V : MvpView> : I8.g_2<Loan, Any> {

    /**
     * holder, lock and mvpId hold one of three sets. They are loan actions, context and navigation
     * parameters; or an AtomicReference to the per-thread map, a monitor and the main thread's
     * value; or the callback, the activity and the presenter id.
     */
    private val holder: Any
    private val lock: Any
    private var mvpId: Any? = null

    constructor(actions: LoanActions, context: Context, parameters: NavigationParameters) {
        holder = actions
        lock = context
        mvpId = parameters
    }

    constructor() {
        holder = AtomicReference(Y0.i_2.a)
        lock = Any()
    }

    constructor(activity: AppCompatActivity, callback: MvpDelegateCallback<V, P>) {
        mvpId = null
        holder = callback
        lock = activity
    }

    /**
     * Every call makes a fresh random id and registers the presenter under the activity with it.
     * An earlier id stays registered.
     */
    fun createPresenter(): P {
        val presenter: P? = (holder as MvpDelegateCallback<V, P>).createPresenter()
        val activity = lock as AppCompatActivity
        if (presenter == null) {
            // A null presenter throws before any id is made or registered.
            throw NullPointerException("Presenter returned from createPresenter() is null. Activity is $activity")
        }
        val id = UUID.randomUUID().toString()
        mvpId = id
        PresenterManager.putPresenter(activity, id, presenter)
        return presenter
    }

    override fun apply_2(product: Loan): Any {
        val actions = holder as LoanActions
        val config = actions.variant
        // Mortgages under variant id 0 or 1 go to the token-exchange screen. Everything else opens
        // the micro web app.
        val thirdParty = (1 == config.id() || config.id() == 0)
        val isMortgage = product.productSubCategory() == ProductSubCategory.MORTGAGE
        val context = lock as Context

        if (isMortgage && thirdParty) {
            val str: String? = LoanRules.getBankCode(actions.variant)
            val bvar = Intent(context, TokenExchangeSsoActivity::class.java)
            bvar.putExtra("TOKEN_EXCHANGE_TARGET_CLIENT_ID_EXTRA", str)
            context.startActivity(bvar)
        } else {
            // Only this path needs navigation data. Without it, nothing is started.
            val string = (mvpId as NavigationParameters).data
                ?: throw IllegalArgumentException("Failed requirement.")
            val features = actions.features
            // The operation is "one_time_payment" only when the variant's exported operations
            // include REPAYMENT and the flag is on. Otherwise null goes to the URL builder.
            val operation = if (LoanRules.export(actions.variant.id(), features).contains(LoanOperation.REPAYMENT) &&
                features.isEnabled(FeatureFlag.LOAN_MANAGEMENT_OPERATIONS)
            ) {
                "one_time_payment"
            } else {
                null
            }
            val obj = bundleOf(
                "baseurl" to LoanRules.buildLoanManagementUrl(actions.microWebAppsUrlFactory, string, operation),
                "fullscreen" to "true"
            )
            val obj2 = Intent(context, AppRoute.MICRO_WEBAPPS_ACTIVITY.activityClass())
            obj2.putExtras(obj)
            context.startActivity(obj2)
        }
        return N8.h_2.a
    }

    fun getScopedValue(): Any? {
        val threadId = B0.h_2.e()
        // The main thread's value is kept outside the per-thread map.
        if (threadId == Y0.k.a) {
            return mvpId
        }
        // Other threads look up their own slot, and a thread with no slot reads null.
        val map = (holder as AtomicReference<Y0.j_2>).get()
        val index = map.a(threadId)
        if (index >= 0) {
            return map.c[index]
        }
        return null
    }

    fun restorePresenter(state: Bundle?) {
        val presenter: P
        if (state != null) {
            // This key matches the one written in onSaveInstanceState. If the manager no longer
            // holds that id, a new presenter with a new id replaces it.
            val id = state.getString("com.hannesdorfmann.mosby3.activity.mvp.id")
            mvpId = id
            presenter = if (id != null) {
                PresenterManager.getPresenter<P>(lock as AppCompatActivity, id) ?: createPresenter()
            } else {
                createPresenter()
            }
        } else {
            presenter = createPresenter()
        }
        val callback = holder as MvpDelegateCallback<V, P>
        callback.setPresenter(presenter)
        val attached = callback.getPresenter()
            ?: throw NullPointerException("Presenter returned from getPresenter() is null")
        val view = callback.getMvpView()
            ?: throw NullPointerException("View returned from getMvpView() is null")
        // The presenter is attached only after setPresenter, so getPresenter returns the one just
        // set.
        attached.attachView(view)
    }

    fun onDestroy() {
        val activity = lock as AppCompatActivity
        // A presenter is always detached. It is destroyed and unregistered only when the activity
        // is finishing for good.
        val keep = shouldKeepPresenter(activity)
        val callback = holder as MvpDelegateCallback<V, P>
        val presenter = callback.getPresenter()
            ?: throw NullPointerException("Presenter returned from getPresenter() is null")
        presenter.detachView()
        if (!keep) {
            val current = callback.getPresenter()
                ?: throw NullPointerException("Presenter returned from getPresenter() is null")
            current.destroy()
        }
        if (!keep) {
            val id = mvpId as String?
            if (id != null) {
                PresenterManager.remove(activity, id)
            }
        }
    }

    fun onSaveInstanceState(outState: Bundle?) {
        // outState must not be null. The id is null if no presenter was created yet.
        outState!!.putString("com.hannesdorfmann.mosby3.activity.mvp.id", this.mvpId as String?)
    }

    fun setScopedValue(scopedValue: Any?) {
        val threadId = B0.h_2.e()
        if (threadId == Y0.k.a) {
            mvpId = scopedValue
            return
        }
        // Reading the reference and setting a replacement happen under lock. Two threads adding
        // slots at once therefore cannot overwrite each other's map.
        synchronized(lock) {
            val map = (holder as AtomicReference<Y0.j_2>).get()
            val index = map.a(threadId)
            if (index >= 0) {
                map.c[index] = scopedValue
                return
            }
            (holder as AtomicReference<Y0.j_2>).set(map.b(threadId, scopedValue))
        }
    }

    companion object {
        // The presenter is kept unless the activity is finishing for good.
        @JvmStatic
        fun shouldKeepPresenter(activity: Activity): Boolean {
            return activity.isChangingConfigurations() || !activity.isFinishing()
        }
    }
}
