/*
 * Carries one Intent as an event and adds no other behavior.
 */
package app.events

import android.content.Intent

class ServiceIntentEvent(val intent: Intent)
