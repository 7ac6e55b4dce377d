package adapter

/**
 * An item of a details list; the adapter picks the holder by the item's class.
 */
interface DetailItem
