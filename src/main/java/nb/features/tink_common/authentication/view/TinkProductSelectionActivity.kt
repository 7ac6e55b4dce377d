/*
 * Hosts ProductSelectionFragment, passing this activity's intent extras to it as arguments. It
 * turns the fragment's callback into this activity's result and then finishes. The result stays
 * RESULT_CANCELED until onProductsSelected runs.
 */
package nb.features.tink_common.authentication.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.addFragmentAndCommit
import nb.features.tink_common.enrol.model.TinkProductSelectionData

class TinkProductSelectionActivity :
    NbUiToolkitActivity(),
    ProductSelectionFragment.OnTinkProductsSelectedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fragment_container)
        appBar().showActionsSecondary()

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            val fragment = ProductSelectionFragment().apply {
                arguments = intent.extras
            }

            supportFragmentManager.addFragmentAndCommit(fragment)
        }

        setResult(Activity.RESULT_CANCELED)
    }

    override fun onProductsSelected(
        resultCode: Int,
        products: ArrayList<TinkProductSelectionData>?,
    ) {
        // Products go back under the same key the fragment reads them from, copied into a new
        // ArrayList; a null list leaves the intent without that extra.
        val returnIntent = Intent(this, TinkProductSelectionActivity::class.java).apply {
            products?.let { putParcelableArrayListExtra("extra_tink_available_products", ArrayList(it)) }
        }
        setResult(resultCode, returnIntent)
        finish()
    }
}
