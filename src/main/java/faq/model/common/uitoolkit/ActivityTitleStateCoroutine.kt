/*
 * Collects the view model's title flow, writing each emitted value to the activity's title.
 */
package faq.model.common.uitoolkit

class ActivityTitleStateCoroutine(
    private val activity: NbUiToolkitActivity
) {

    suspend operator fun invoke() {
        val collector = ActivityTitleCollector(activity)
        activity.viewModel.titleFlow.collect(collector)
    }

}
