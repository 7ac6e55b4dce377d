package E8

import F8.m_2

/** The readable name of the main-thread scheduler that b_2.a() hands out. */
object MainScheduler {

    fun get(): m_2 = b_2.a()
}
