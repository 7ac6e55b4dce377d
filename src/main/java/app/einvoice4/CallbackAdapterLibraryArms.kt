// Member of app.einvoice4.CallbackAdapter merged in by R8 from Google datatransport's internals (the
// SQLite event store's batch loader: fill the batch with the query's priority, then the other priorities
// in order, then attach each event's event_metadata rows), under minified names (eventstore.CacheWrapper,
// eventmodel.EventQuery, eventtypes.EventCategory), moved out verbatim because it compiles only inside
// that library. CallbackAdapter implemented CacheWrapper.Loader for it; no app code hands a CallbackAdapter
// to an event store.
package app.einvoice4

import android.database.sqlite.SQLiteDatabase
import eventmodel.EventQuery
import eventstore.CacheWrapper
import eventstore.CachedEventRecord
import eventstore.StoredEventRecord
import eventtypes.EventCategory

class CallbackAdapterLibraryArms(
  val target: Any?,
  val extra: Any?
) : CacheWrapper.Loader {
  /**
   * target must be the CacheWrapper and extra the EventQuery. The result holds at most
   * limit.count() records: first the query's category, then other categories in enum order.
   */
  public override fun apply(db: SQLiteDatabase): MutableList<CachedEventRecord> {
    val records = (target as CacheWrapper).load(db, extra as EventQuery,
        target.limit.count())
    // Fill the remaining batch size with events of the other categories
    for (category: EventCategory in EventCategory.values()) {
      if (category == extra.category) {
        continue
      }
      // With a limit of 50 and 30 records so far, the next category may add at most 20.
      val remaining = target.limit.count() - records.size
      if (remaining <= 0) {
        break
      }
      val recentEvents = target.load(db, extra.withCategory(category), remaining)
      records.addAll(recentEvents)
    }
    val eventIdToMetadata = HashMap<Long, MutableSet<CacheWrapper.Entry>>()
    // The IDs are numeric, so they are joined without quoting; IDs 3 and 7 give "event_id IN
    // (3,7)".
    val selection = StringBuilder("event_id IN (")
    for (i: Int in records.indices) {
      selection.append(records[i].eventId())
      if (i < records.size - 1) {
        selection.append(',')
      }
    }
    selection.append(')')
    val c = db.query("event_metadata", arrayOf("event_id", "name", "value"),
        selection.toString(), null, null, null, null)
    try {
      while (c.moveToNext()) {
        val eId = c.getLong(0)
        var md = eventIdToMetadata[eId]
        // The set collapses duplicate name/value pairs for the same event.
        if (md == null) {
          md = HashSet()
          eventIdToMetadata[eId] = md
        }
        md.add(CacheWrapper.Entry(c.getString(1), c.getString(2)))
      }
    } finally {
      c.close()
    }
    val recordsIterator = records.listIterator()
    while (recordsIterator.hasNext()) {
      val record = recordsIterator.next()
      // Records without metadata stay unchanged. The others are replaced by a StoredEventRecord
      // whose data includes the metadata.
      if (!eventIdToMetadata.containsKey(record.eventId())) {
        continue
      }
      val data = record.data().toBuilder()
      for (metadata in eventIdToMetadata[record.eventId()]!!) {
        data.add(metadata.name, metadata.value)
      }
      recordsIterator.set(StoredEventRecord(record.eventId(), record.source(), data.build()))
    }
    return records
  }
}
