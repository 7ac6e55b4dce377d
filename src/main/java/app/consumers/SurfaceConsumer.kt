package app.consumers

import androidx.activity.result.ActivityResult
/** The tree's SurfaceConsumer (AndroidX's Consumer) of call results, under the name its callers here import. */
typealias SurfaceConsumer = consumer.SurfaceConsumer<ActivityResult?>
