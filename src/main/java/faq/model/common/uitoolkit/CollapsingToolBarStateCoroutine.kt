/*
 * Collects the view model's counterState into CollapsingToolBarCollector, which applies or reverts
 * the collapsing header.
 */
package faq.model.common.uitoolkit

class CollapsingToolBarStateCoroutine(
    private val activity: NbUiToolkitActivity
) {

    suspend operator fun invoke() {
        val collector = CollapsingToolBarCollector(activity)
        activity.viewModel.counterState.collect(collector)
    }

}
