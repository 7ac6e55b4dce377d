package app.welleza.groundsofdispute

/**
 * Passes the current case ID, the current screen ID and [itemId] to the dispute service.
 *
 * @param itemId ID handed to the service together with the current case and screen.
 */
suspend fun WelleZaCaseStepViewModel.deleteAttachment(itemId: String?) {
    // Both !! checks throw NullPointerException when the case or screen ID is missing. A null
    // itemId is still forwarded.
    val caseId = caseStore.getCaseId()!!
    val screenId = stepState.screenId.value!!
    welleZaService.deleteAttachment(caseId, screenId, itemId)
}
