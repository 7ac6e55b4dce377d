/*
 * Serves as the combine transform for the view model's edit state and edited limits; it ignores
 * both arguments and returns isConfirmationRequired().
 */
package app.cards4

import app.card2.CardLayoutModel

internal class CardLimitCheck(private val viewModel: CardLimitViewModel) :
    suspend (
        CardLimitViewModel.EditState,
        MutableMap<CardLayoutModel, CardLimitViewModel.FormattedLimit>
    ) -> Boolean {

  override suspend fun invoke(p1: CardLimitViewModel.EditState, p2: MutableMap<CardLayoutModel, CardLimitViewModel.FormattedLimit>): Boolean {
    return viewModel.isConfirmationRequired()
  }

}
