package app.support

import io.reactivex.rxjava3.disposables.CompositeDisposable
import presentation.BasePresenter
import app.cydalia.internal.SupportChatContract
import app.altetec.AnalyticsTracker
import app.model2.AccessPermissions
import io.reactivex.rxjava3.core.Single

class SupportChatPresenter(private val supportLauncher: AnalyticsTracker
) : BasePresenter<SupportChatContract>() {

    val disposables = CompositeDisposable()
    /**
     * Null until [onSupportIdentity] stores the permissions the identity source delivered.
     */
    var supportState: AccessPermissions? = null

    /** The meeting permissions of the signed-in customer, read through the support launcher. */
    val identityRepository: IdentitySource =
        IdentitySource { supportLauncher.getPreBookedMeetingPermissions2() }

    /**
     * Keeps [permissions] for the booking click and shows the booking item, which stays hidden
     * until the permissions are known.
     */
    fun onSupportIdentity(permissions: AccessPermissions) {
        supportState = permissions
        view().hideLoading()
    }

    override fun destroy() {
        disposables.dispose()
    }

    /** A source of the customer's support permissions. */
    fun interface IdentitySource {
        fun observeIdentity(): Single<AccessPermissions>
    }
}
