package ui.callbacks2

import java.util.concurrent.ThreadFactory

public class NamedThreadFactory(private val name: String, daemon: Boolean) : ThreadFactory {

    private val daemon : Boolean

    init { // constructor
        this.daemon = daemon
    } // constructor

    override fun newThread(runnable: Runnable): Thread {

        // Every thread gets the same name with no counter added, and each is returned unstarted.
        val thread = Thread(runnable, name)

        /* Make this thread a daemon thread if the 'daemon' flag is true */
        thread.isDaemon = daemon

        return thread
    } // newThread
} // NamedThreadFactory
