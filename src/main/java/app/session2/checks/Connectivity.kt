package app.session2.checks

import android.content.Context
import app.session2.NetworkUtils

/** Whether the device has a network that can reach the internet. */
fun Context.isConnected(): Boolean = NetworkUtils.isConnected(this)
