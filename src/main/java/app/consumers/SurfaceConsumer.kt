package app.consumers

import app.results.CallResult

/** The tree's SurfaceConsumer (AndroidX's Consumer) of call results, under the name its callers here import. */
typealias SurfaceConsumer = consumer.SurfaceConsumer<CallResult?>
