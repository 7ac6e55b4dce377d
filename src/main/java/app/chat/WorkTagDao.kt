package app.chat

import I8.e_2
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.WorkTag
import textchat.items.AgentMessageItem
import nb.features.textchat.TextChatBackgroundService

// Acts as a work tag DAO or as a chat error consumer, depending on the constructor used.
class WorkTagDao : e_2<Throwable> {
    val owner: Any
    val payload: Any

    /**
     * The message kept here is the one reported as failed when an error arrives.
     */
    constructor(service: TextChatBackgroundService, message: AgentMessageItem) {
        owner = service
        payload = message
    }

    constructor(database: WorkDatabase_Impl) {
        owner = database
        // The library's own work tag DAO does the insert.
        payload = database.workTagDao()
    }

    /**
     * The payload call sits between beginTransaction and setTransactionSuccessful. endTransaction
     * runs in finally even when the insert throws, and setTransactionSuccessful is skipped then.
     */
    fun a(workTag: WorkTag) {
        val db: RoomDatabase = owner as WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            (payload as androidx.work.impl.model.WorkTagDao).insert(workTag)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Only valid for the service constructor. The database constructor makes these casts throw.
     */
    override fun accept(error: Throwable) {
        val isRunning = TextChatBackgroundService.isRunning
        val message = payload as AgentMessageItem
        (owner as TextChatBackgroundService).onMessageFailed(message)
    }

    fun b(workSpecId: String): ArrayList<String> {
        // DISTINCT folds duplicate tags into one, and the ? placeholder is bound at index 1.
        val statement = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        statement.bindString(1, workSpecId)
        val db: RoomDatabase = owner as WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        val cursor = query(db, statement, false, null)
        // The cursor and statement are closed even if reading fails. If no rows match, the list is
        // empty.
        return try {
            val list = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            list
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
