package app.flow

import app.common.features.ExpandableState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import usecase.Result2

/** A failed or pending load of the messages reaches the caller as it is, not as a missing message. */
class MessageByIdFlowTest {

    private fun byId(vararg results: Result2<List<ExpandableState>>) = runBlocking {
        flow { flowOf(*results).collect(MessageByIdFlow<ExpandableState?>(this, "m1")) }.first()
    }

    @Test
    fun errorAndLoadingPassThrough() {
        val error = Result2.Error(Exception("offline"))
        assertEquals(error, byId(error))
        assertEquals(Result2.Loading, byId(Result2.Loading))
        assertEquals(Result2.Success(null), byId(Result2.Success(emptyList())))
    }
}
