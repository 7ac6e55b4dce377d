package faq.model.common.uitoolkit

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted value replaces the activity title; nothing is filtered or buffered here.
 */
class ActivityTitleCollector(private val activity: NbUiToolkitActivity) : FlowCollector<CharSequence> {

    /**
     * Sets the activity title to the emitted value.
     *
     * @param value The new title.
     */
    override suspend fun emit(value: CharSequence) {
        activity.title = value
    }

}
