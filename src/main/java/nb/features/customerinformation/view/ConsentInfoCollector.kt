/*
 * Routes each consent update result to the edit fragment. A present consent item opens the consent
 * screen through showContactInfo. A missing one closes the flow through the hosting activity, if
 * that activity implements ContactInfoCloseListener.
 */
package nb.features.customerinformation.view

import kotlinx.coroutines.flow.FlowCollector
import app.contactinfo.viewmodel.ContactInfoViewModel

class ConsentInfoCollector(private val fragment: EditContactInfoFragment) :
    FlowCollector<ContactInfoViewModel.ContactInfoUpdateResult> {
    
    override suspend fun emit(value: ContactInfoViewModel.ContactInfoUpdateResult) {
        val consentInfo = value.consentInfo
        if (consentInfo != null) {
            fragment.showContactInfo(consentInfo)
        } else {
            val activity = fragment.activity
            if (activity is EditContactInfoFragment.ContactInfoCloseListener) {
                activity.onContactInfoClosed()
            }
        }
    }
}
