package entries

/** A group of [Entry] items that is filled and then handed on as a whole. */
class EntryGroup : ArrayList<Entry>()
