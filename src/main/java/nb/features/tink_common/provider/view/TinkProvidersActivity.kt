/*
 * Hosts Tink provider selection and turns its outcome into the activity's result. On first
 * creation it shows one of two fragments, chosen by the "tink_financial_institution_id" extra, and
 * passes the activity's extras to it as arguments. The activity finishes with RESULT_OK when a
 * "request_provider_type_key" fragment result arrives. It also finishes, with the fragment's own
 * result code and data, when onProvidersDone is called.
 */
package nb.features.tink_common.provider.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui.padding2.applySystemBarStylesDefault as setupActivityEdgeToEdge
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit
import nb.features.tink_common.R
import org.koin.android.ext.android.get
import app.lambdas.TinkProviderTypeFragment

class TinkProvidersActivity : NbUiToolkitActivity(), TinkProvidersFragment.OnProvidersDoneListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupActivityEdgeToEdge(this, get())

        setContentView(R.layout.fragment_holder)

        appBar().reset()

        // Any result under this key finishes with RESULT_OK whatever the bundle holds, and the
        // same code is also put in the "nb_tink_link_result" extra.
        supportFragmentManager.setFragmentResultListener(
            "request_provider_type_key",
            this
        ) { requestKey, bundle ->
            val result = Activity.RESULT_OK
            this.setResult(result, Intent().apply {
                putExtra("nb_tink_link_result", result)
            })
            finish()
        }

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second one.
        if (savedInstanceState == null) {
            val args = intent.extras
            // With a preselected institution the provider type is chosen directly
            val fragment: Fragment = if (args?.getString("tink_financial_institution_id") != null) {
                TinkProviderTypeFragment().apply {
                    arguments = args
                }
            } else {
                TinkProvidersFragment().apply {
                    arguments = args
                }
            }
            supportFragmentManager.addFragmentAndCommit(fragment)
        }

        // Runs on every creation, recreation included, so closing before either callback reports
        // CANCELED, and an earlier result is reset.
        setResult(Activity.RESULT_CANCELED)
    }

    /**
     * The code and intent are passed on unchanged; data may be null.
     */
    override fun onProvidersDone(data: Intent?, result: Int) {
        setResult(result, data)
        finish()
    }

    companion object {
        const val DEFAULT_RESULT = Activity.RESULT_CANCELED
    }
}
