/*
 * Hosts SigningSettingsFragment and finishes with RESULT_OK whenever the fragment or a back press
 * calls onFinished. On first creation it copies the two flow flags from the intent extras into the
 * fragment's arguments. A null intent or missing extras count as false. The screen slides in when
 * it opens and slides out when it closes.
 */
package nb.features.signing_settings.view

import android.os.Bundle
import androidx.activity.addCallback
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.addFragment

class SigningSettingsActivity : NbUiToolkitActivity(), SigningSettingsFragment.SettingsCloseListener {

	companion object {
		const val NONE_FLAG = 0
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		overridePendingTransition(R.anim.bottom_to_up, R.anim.bottom_to_up)

		setContentView(R.layout.fragment_container_activity)
		getUiToolkit().init()

		if (savedInstanceState == null) {
			// The `== true` comparison turns a null intent, null extras or a missing key into
			// false.
			val openedInSigningFlow = intent?.extras?.getBoolean(OPENED_IN_SIGNING_FLOW_KEY) == true
			val openedInOnboardingFlow = intent?.extras?.getBoolean(OPENED_IN_ONBOARDING_FLOW_KEY) == true
			val fragment = SigningSettingsFragment()
			val fragmentArguments = Bundle()
			fragmentArguments.putBoolean(OPENED_IN_SIGNING_FLOW_KEY, openedInSigningFlow)
			fragmentArguments.putBoolean(OPENED_IN_ONBOARDING_FLOW_KEY, openedInOnboardingFlow)
			fragment.arguments = fragmentArguments
			supportFragmentManager.addFragment(fragment)
		}

		// Closes the screen on back press
		onBackPressedDispatcher.addCallback(this) {
			onFinished()
		}
	}

	override fun onFinished() {
		setResult(RESULT_OK)
		finish()
		// Called after finish, this sets the exit animation of the closing activity.
		overridePendingTransition(R.anim.up_to_bottom, R.anim.up_to_bottom)
	}
}
