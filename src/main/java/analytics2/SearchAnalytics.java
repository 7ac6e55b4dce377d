/*
 * Builds custom data for one search selection and sends it to the shared analytics tracker as a
 * single search event.
 */
package analytics2;

import app.analytics2.Analytics;
import app.analytics2.CustomData;

public final class SearchAnalytics {
    public static void event(int selectedNumber, int resultNumber, String screenName, String eventName, String searchTerm, String suggestion) {
        CustomData customData = new CustomData();
        // Only the length is checked: an empty suggestion reports "Recent search", any other
        // suggestion reports "Suggested search".
        String category = suggestion.length() == 0 ? "Recent search" : "Suggested search";
        // A null search term is sent as an empty string, both in the custom data here and as the
        // event label below.
        customData.putString("wa_search_selected", searchTerm == null ? "" : searchTerm);
        customData.putString("wa_search_selected_category", category);
        customData.putInt(selectedNumber, "wa_search_selected_number");
        customData.putInt(resultNumber, "wa_search_result_number");
        String label = searchTerm == null ? "" : searchTerm;
        Analytics.tracker.trackSearch(screenName, eventName, label, customData);
    }
}
