package app.welleza.groundsofdispute

/**
 * Looks up the item with [itemId] in [items] and applies [value] and [uploadedFileInfo] to it.
 *
 * Saves [items] afterwards unless [setAttachmentItem] is set.
 *
 * @param items Items to search.
 * @param itemId ID of the item to update.
 * @param value Value to apply to the item.
 * @param uploadedFileInfo File to apply to the item.
 * @param setAttachmentItem Whether saving the items is skipped.
 */
suspend fun WelleZaCaseStepViewModel.onLookupItem(items: List<GroundsOfDisputeItem>,
                                                      itemId: String?,
                                                      value: String?,
                                                      uploadedFileInfo: FileInfo?,
                                                      setAttachmentItem: Boolean) {

    // Only the first match is used. A null itemId matches an item whose id is null.
    val groundsOfDisputeItem = items.firstOrNull { it.id == itemId }
    // With no match nothing is applied and nothing is saved.
    if (groundsOfDisputeItem != null) {
        applyItemValue(groundsOfDisputeItem, value, uploadedFileInfo)
        if (!setAttachmentItem) {
            // Saves the whole list, not only the changed item.
            saveItems(items)
        }
    }
}
