package entries

/** An ordered list of [Entry] items, added one at a time. */
class EntryList : ArrayList<Entry>()
