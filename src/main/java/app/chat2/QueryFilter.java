/*
 * Keeps a list item only if it passes ThreadRepository.matchesFilters and, when the query is
 * non-empty, if the query occurs in one of its texts. Conversations (view type 0) are searched in
 * the topic and then each message; meetings (view type 1) are searched in title, description and
 * participant names. Each text is lowercased and stripped of spaces and non-breaking spaces before
 * the containment test, so the query must already be in that form, as filterCached prepares it.
 */
package app.chat2;

import app.filters.ListItem;
import app.messages2.Conversation;
import app.messages2.Message2;
import app.prebooking.Meeting;
import app.prebooking.Participant;
import app.ui.util.StringUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Matches a list item against the filters and the whitespace-free search query.
 */
public final class QueryFilter implements I8.h_2 {

    public final ThreadRepository repository;
    public final List types;
    public final ArrayList subjects;
    public final LocalDate from;
    public final LocalDate to;
    /**
     * Expected already normalized; when null or empty, text matching is skipped and only the
     * filters decide.
     */
    public final String query;

    public QueryFilter(ThreadRepository repository, String query, LocalDate from,
                       LocalDate to, ArrayList subjects, List types) {
        this.repository = repository;
        this.types = types;
        this.subjects = subjects;
        this.from = from;
        this.to = to;
        this.query = query;
    }

    @Override
    public boolean test(Object item) {
        ListItem listItem = (ListItem) item;
        ArrayList subjects = this.subjects;
        // repository.getClass() only forces a NullPointerException when repository is null;
        // matchesFilters itself is static.
        repository.getClass();
        if (!ThreadRepository.matchesFilters(listItem, types, subjects, from, to)) {
            return false;
        }
        String q = query;
        if (!StringUtils.isNullOrEmpty(q)) {
            int viewType = listItem.getViewType();
            Pattern pat = ThreadRepository.whitespace;
            if (viewType != 0) {
                if (viewType == 1) {
                    Meeting itemObj = (Meeting) listItem.getItem();

                    // Example: query "carloan" matches the title "Car Loan", which becomes
                    // "carloan" here.
                    String lowerAndStrip = pat.matcher(itemObj.getTitle().toLowerCase(Locale.getDefault())).replaceAll("");
                    if (lowerAndStrip.contains(q)) {
                        return true;
                    }

                    // The description may be null and is then skipped.
                    if (itemObj.getDescription() != null) {
                        lowerAndStrip = pat.matcher(itemObj.getDescription().toLowerCase(Locale.getDefault())).replaceAll("");
                        if (lowerAndStrip.contains(q)) {
                            return true;
                        }
                    }

                    Iterator guests = itemObj.getParticipants().iterator();
                    while (true) {
                        // Running out of participants without a match rejects the meeting.
                        if (!guests.hasNext()) return false;
                        Participant participant = (Participant) guests.next();
                        lowerAndStrip = pat.matcher(participant.getName().toLowerCase(Locale.getDefault())).replaceAll("");
                        if (lowerAndStrip.contains(q)) {
                            return true;
                        }
                    }
                }
                // Any view type other than 0 or 1 is rejected once a query is given.
                return false;
            }

            Conversation convo = (Conversation) listItem.getItem();

            String lowerAndStrip = pat.matcher(convo.getTopic().toLowerCase(Locale.getDefault())).replaceAll("");
            if (lowerAndStrip.contains(q)) {
                return true;
            }

            Iterator messages = convo.getMessages().iterator();
            while (true) {
                // Same rule for conversations: a match in the topic or in any message keeps the
                // item; otherwise it is rejected.
                if (!messages.hasNext()) return false;
                Message2 msg = (Message2) messages.next();
                lowerAndStrip = pat.matcher(msg.getText().toLowerCase(Locale.getDefault())).replaceAll("");
                if (lowerAndStrip.contains(q)) {
                    return true;
                }
            }
        }
        return true;
    }
}
