/*
 * Bundles the provisioning context with the activity that hosts enrollment dialogs.
 */
package googlepay

import androidx.fragment.app.FragmentActivity
import app.tasks2.ProvisioningContext

class EnrollmentDeps(val interactor: ProvisioningContext, val activity: FragmentActivity)
