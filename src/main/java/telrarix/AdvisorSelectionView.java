/*
 * View contract for advisor selection: its presenter shows advisors, toggles loading, reports
 * errors and returns the advisor list through these calls.
 */
package telrarix;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseView;
import app.prebooking.PreBookedMeetingAdvisor;

public interface AdvisorSelectionView extends BaseView {
    void returnAdvisors(List<PreBookedMeetingAdvisor> list);

    void setLoading(boolean z);

    void showAdvisors(ArrayList arrayList);

    void showError(String str);
}
