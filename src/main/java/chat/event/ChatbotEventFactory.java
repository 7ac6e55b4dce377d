/*
 * Builds a new analytics CustomData on each call, with its event-template key set to Chatbot, so
 * callers can add their own keys.
 */
package chat.event;

import app.analytics2.AnalyticsKey;
import app.analytics2.CustomData;

import kotlin.jvm.JvmStatic;

public final class ChatbotEventFactory {
    @JvmStatic
    public static final CustomData create() {
        CustomData data = new CustomData();
        data.putKeyString(AnalyticsKey.WA_EVENT_TEMPLATE, "Chatbot");
        return data;
    }
}
