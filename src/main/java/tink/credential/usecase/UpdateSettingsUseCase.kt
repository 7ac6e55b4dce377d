package tink.credential.usecase

import app.personalization.PersonalizationSettings
import app.widgets.HomeWidgetOrderer
import app.widgets.HomeWidgetsRepository

/**
 * Drops the home-screen widgets of the products [removedProductIds] (those of a disconnected bank)
 * and saves the remaining widgets renumbered in their order; null when none of them had a widget.
 */
class UpdateSettingsUseCase(private val repository: HomeWidgetsRepository) {

    suspend operator fun invoke(removedProductIds: List<String>): PersonalizationSettings? =
        HomeWidgetOrderer(repository, removedProductIds).order()
}
