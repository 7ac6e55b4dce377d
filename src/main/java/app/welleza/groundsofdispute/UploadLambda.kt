/*
 * Adds a suspending extension on the case-step view model that hands an item, its ID and optional
 * file info to uploadAttachment.
 */
package app.welleza.groundsofdispute

/**
 * Runs the attachment upload for [groundsOfDisputeItem].
 */
suspend fun WelleZaCaseStepViewModel.startAttachmentUpload(groundsOfDisputeItem: GroundsOfDisputeItem,
                                                               itemId: String,
                                                               fileInfo: FileInfo?) {

    // All three arguments pass through unchanged, a null fileInfo included, with no check here.
    uploadAttachment(groundsOfDisputeItem, itemId, fileInfo)
}
