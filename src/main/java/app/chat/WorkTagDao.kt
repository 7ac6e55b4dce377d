package app.chat

import I8.e_2
import U3.U_2
import U3.V_2
import U3.W_2
import U3.X_2
import androidx.work.impl.WorkDatabase_Impl
import textchat.items.AgentMessageItem
import nb.features.textchat.TextChatBackgroundService
import o3.l_2
import o3.n_2
import q3.b_2

// Acts as a work tag DAO or as a chat error consumer, depending on the constructor used.
class WorkTagDao : e_2<Throwable>, V_2 {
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
        payload = W_2(database)
        X_2(database)
    }

    /**
     * The payload call sits between db.c() and db.o(). db.j() runs in finally even when f throws,
     * and db.o() is skipped in that case.
     */
    override fun a(workTag: U_2) {
        val db: l_2 = owner as WorkDatabase_Impl
        db.b()
        db.c()
        try {
            (payload as W_2).f(workTag)
            db.o()
        } finally {
            db.j()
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

    override fun b(workSpecId: String): ArrayList<String> {
        // DISTINCT folds duplicate tags into one, and the ? placeholder is bound at index 1.
        val statement = n_2.j(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        statement.f0(1, workSpecId)
        val db: l_2 = owner as WorkDatabase_Impl
        db.b()
        val cursor = b_2.b(db, statement)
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
            statement.n()
        }
    }
}
