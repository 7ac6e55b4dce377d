/*
 * Empty final subclass; all of its behavior comes from ListPagingHelper.
 */
package app.meeting;

import app.logging3.ListPagingHelper;

public final class BaseMeetingActivity extends ListPagingHelper {
}
