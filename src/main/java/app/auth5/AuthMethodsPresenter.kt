/*
 * Shows a user's enrolments in an EnrolmentsView, grouped by the keys of itemsByKey, and ties each
 * enrolment to a local sign-in method (biometric, personal code or remember-me) by comparing its
 * id with the id AuthMethodManager holds for that method. itemsByKey is the shared state:
 * showItemGroups reads it to split the groups, and enableRememberMeIfUnused reads it to decide
 * whether remember-me stays. Deletion is handed to RemoveOffersJob or SaveOffersJob, which receive
 * the presenter itself. Most methods take a presenter argument that defaults to this, so they can
 * act on another instance.
 */
package app.auth5

import auth.trustedapps.model.Enrolment
import app.auth3.AuthMethodManager
import app.common.bus.RxBus
import enrolment.AuthItemType
import enrolment.EnrolmentItem
import enrolment.EnrolmentListItem
import app.enrolments.ui.EnrolmentsView
import app.common.features.FeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import presenter.BasePresenter
import app.auth.token.AuthContextType
import app.api.service.ApiService

class AuthMethodsPresenter(
    internal val authUtils: AuthMethodManager,
    internal val trustedApplicationsService: ApiService,
    internal val bus: RxBus,
    internal val features: FeatureFlags,
) : BasePresenter<EnrolmentsView>() {

    val scope = CoroutineScope(Dispatchers.Main)
    var job: Job? = null
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Empty after construction. The enrolments getter returns this same map object, so a write
     * through either name is seen through the other.
     */
    internal val itemsByKey: HashMap<String, List<EnrolmentItem>>

    init {
        itemsByKey = HashMap<String, List<EnrolmentItem>>()
    }

    /** The loaded enrolments grouped by nickname (the same map as itemsByKey). */
    val enrolments: HashMap<String, List<EnrolmentItem>>
        get() = itemsByKey

    /** Deletes the given enrolments: those of one nickname's group, or every group when nickname is null. */
    suspend fun deleteEnrolments(enrolments: List<EnrolmentItem>, nickname: String? = null) {
        if (nickname != null) {
            // With a nickname, only that group's job runs, and the job is given the nickname.
            RemoveOffersJob(this, enrolments, nickname).run()
        } else {
            // Without a nickname, the job gets a fresh ArrayList copy, so later changes to the
            // caller's list do not reach it.
            SaveOffersJob(this, ArrayList(enrolments)).run()
        }
    }

    fun showItemGroups(presenter: AuthMethodsPresenter = this) {
        if (presenter.itemsByKey.isNotEmpty()) {
            val itemList = mutableListOf<EnrolmentListItem>()
            // Builds one list row per key with the types of that key's items. The order follows
            // HashMap iteration, not insertion order.
            for (key in presenter.itemsByKey.keys) {
                val itemType = ArrayList<AuthItemType>()
                presenter.itemsByKey[key]?.mapTo(itemType) { it.type }
                itemList.add(EnrolmentListItem(key, itemType))
            }
            val biometric = AuthItemType.BIOMETRIC;
            val personalCode = AuthItemType.PERSONAL_CODE;
            // A group is primary when any of its items is linked to a local method. For example,
            // [OTHER, BIOMETRIC] goes to primary, while [OTHER] goes to remaining.
            val (primary, remaining) = itemList.partition {
                it.types.contains(biometric) ||
                        it.types.contains(personalCode) ||
                        it.types.contains(AuthItemType.REMEMBER_ME)
            }
            presenter.view().showEnrolments(primary, remaining)
        } else {
            // An empty map clears the list instead of showing two empty sections.
            presenter.view().clearList()
        }
    }

    // return null if the item isn't linked to a local auth method
    fun getAuthMethod(item: EnrolmentItem, presenter: AuthMethodsPresenter = this): AuthContextType? {
        val biometric = AuthContextType.BIOMETRIC;
        // Methods are checked in the order biometric, personal code, remember-me, and the first
        // match wins. A method with no stored id gives null here, which never equals true.
        if (presenter.authUtils.getEnrolmentId(biometric)?.contentEquals(item.id) == true) {
            return biometric;
        }
        val personalCode = AuthContextType.PERSONAL_CODE;
        if (presenter.authUtils.getEnrolmentId(personalCode)?.contentEquals(item.id) == true) {
            return personalCode;
        }
        val rememberMe = AuthContextType.REMEMBER_ME;
        if (presenter.authUtils.getEnrolmentId(rememberMe)?.contentEquals(item.id) == true) {
            return rememberMe;
        }
        return null;
    }

    fun getItemType(enrolment: Enrolment, presenter: AuthMethodsPresenter = this): AuthItemType {
        val biometric = AuthContextType.BIOMETRIC;
        val authUtils = presenter.authUtils
        // The id is only dereferenced when a stored id exists, because the safe call skips
        // evaluating the argument. A null enrolment id therefore throws only if that method has an
        // id stored.
        if (authUtils.getEnrolmentId(biometric)?.contentEquals(enrolment.id!!) == true) {
            return AuthItemType.BIOMETRIC;
        }
        if (authUtils.getEnrolmentId(AuthContextType.PERSONAL_CODE)?.contentEquals(enrolment.id!!) == true) {
            return AuthItemType.PERSONAL_CODE;
        }
        if (authUtils.getEnrolmentId(AuthContextType.REMEMBER_ME)?.contentEquals(enrolment.id!!) == true) {
            return AuthItemType.REMEMBER_ME;
        }
        return AuthItemType.OTHER;
    }

    fun enableRememberMeIfUnused(presenter: AuthMethodsPresenter = this) {
        val auth = AuthContextType.REMEMBER_ME;
        val authUtils = presenter.authUtils
        // Nothing happens unless remember-me is currently enrolled.
        if (authUtils.hasEnrolment(auth)) {
            val agreements = presenter.itemsByKey.values
            // first enrolment that is linked to a local auth method
            val enrolmentItem: EnrolmentItem? = agreements.flatten().firstOrNull { it.type != AuthItemType.OTHER }
            if (enrolmentItem == null) {
                val rememberMe = AuthContextType.REMEMBER_ME;
                // Remember-me is removed only when no loaded item is linked to any local method.
                authUtils.removeAuthContext(rememberMe, true, false, false)
            }
        }
    }
}
