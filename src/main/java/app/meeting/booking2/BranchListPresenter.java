/*
 * Fills a branch selection view with list items built from branches and tracks which one is
 * selected. loadBranches is called either with a list, which it renders, or with null, which makes
 * it show loading and fetch branches from the booking service. The fetched list is fed back into
 * the same method. Rendering replaces branches, listItems and selectedItem together, so after a
 * render they describe the last list shown.
 */
package app.meeting.booking2;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import app.meeting.booking.DoubleItem;
import app.meeting.booking.SingleItem;
import app.meeting.booking.ListItem;

import telrarix.BranchSelectionView;

import mvp.ViewEventBus;

import app.prebooking.PreBookedMeetingBranch;

import meetings.contract.CardActionHandler;

import app.ui.util.StringUtils;

public final class BranchListPresenter extends ViewEventBus<BranchSelectionView> {
    /**
     * Matches an ordinary space or a non-breaking space.
     */
    public static final Pattern SPACE_PATTERN = Pattern.compile("[ \u00a0]");
    public final CardActionHandler bookingService;
    public PreBookedMeetingBranch selectedBranch = null;
    public ListItem selectedItem = null;
    public final ArrayList items = new ArrayList();
    public ArrayList listItems = new ArrayList();
    public final ArrayList branches = new ArrayList();

    public BranchListPresenter(CardActionHandler bookingService) {
        this.bookingService = bookingService;
    }

    public final void loadBranches(ArrayList arrayList, PreBookedMeetingBranch preBookedMeetingBranch) {
        this.selectedBranch = preBookedMeetingBranch;
        Reference reference = this.viewReference;
        BranchSelectionView branchSelectionView = reference == null ? null : (BranchSelectionView) reference.get();
        // With a list but no attached view, only selectedBranch changes; branches, listItems and
        // selectedItem keep their previous contents.
        if (arrayList != null) {
            if (branchSelectionView != null) {
                ArrayList arrayList2 = new ArrayList();
                this.branches.clear();
                this.branches.addAll(arrayList);
                this.selectedItem = null;
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    PreBookedMeetingBranch preBookedMeetingBranch2 = (PreBookedMeetingBranch) it.next();
                    boolean equals = preBookedMeetingBranch2.equals(preBookedMeetingBranch);
                    ListItem<PreBookedMeetingBranch> listItem;
                    // Branches without a street address get a SingleItem and those with one get a
                    // DoubleItem; each item is flagged with whether its branch equals the
                    // requested selection.
                    if (StringUtils.isNullOrEmpty(preBookedMeetingBranch2.getStreetAddress())) {
                        listItem = new SingleItem(preBookedMeetingBranch2, equals);
                    } else {
                        listItem = new DoubleItem(preBookedMeetingBranch2, equals);
                    }
                    arrayList2.add(listItem);
                    // If several branches equal the selection, the last one wins. With no match,
                    // selectedItem stays null.
                    if (equals) {
                        this.selectedItem = listItem;
                    }
                }
                this.listItems = arrayList2;
                branchSelectionView.showBranches(arrayList2);
                ListItem selectedItem = this.selectedItem;
                // The selection is shown only when some branch matched, and only after the full
                // list is in the view.
                if (selectedItem != null) {
                    branchSelectionView.showSelection(selectedItem);
                }
            }
            return;
        }
        if (branchSelectionView != null) {
            branchSelectionView.setLoading(true);
        }
        // The fetched list comes back through this method, which then shows it; a failed fetch
        // only ends the loading state.
        this.bookingService.getBranches().subscribe(
                fetched -> loadBranches(new ArrayList(fetched), preBookedMeetingBranch),
                error -> {
                    BranchSelectionView view = this.viewReference == null ? null : (BranchSelectionView) this.viewReference.get();
                    if (view != null) {
                        view.setLoading(false);
                    }
                });
    }
}
