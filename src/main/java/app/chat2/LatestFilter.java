/*
 * Decides, item by item, which loaded threads ThreadRepository.searchAll keeps. When mode is
 * "latest", test delegates to ThreadRepository.matchesFilters with the stored types, subjects and
 * date bounds; any other mode, such as "all", keeps every item and leaves filtering to later
 * steps.
 */
package app.chat2;

import app.filters.ListItem;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Applies the list filters only when loading the "latest" threads.
 */
public final class LatestFilter implements I8.h_2 {

    public final ThreadRepository repository;
    public final String mode;
    public final List types;
    public final ArrayList subjects;
    public final LocalDate from;
    public final LocalDate to;

    public LatestFilter(ThreadRepository repository, String mode, LocalDate from, LocalDate to, ArrayList subjects, List types) {
        this.repository = repository;
        this.mode = mode;
        this.types = types;
        this.subjects = subjects;
        this.from = from;
        this.to = to;
    }

    @Override
    public boolean test(Object item) {
        // The cast runs before the mode check, so an item that is not a ListItem fails with
        // ClassCastException in every mode.
        ListItem listItem = (ListItem) item;
        repository.getClass();
        if (mode.equals("latest")) {
            ArrayList subjects = this.subjects;
            LocalDate from = this.from;
            LocalDate to = this.to;
            return ThreadRepository.matchesFilters(listItem, this.types, subjects, from, to);
        }
        return true;
    }
}
