package app.list

import adapter.ItemAdapter

/** A screen whose list is shown through an [ItemAdapter] (SavingsPromoDispatcher kind 10 reads its items). */
interface ItemListOwner {
    val adapter: ItemAdapter
}
