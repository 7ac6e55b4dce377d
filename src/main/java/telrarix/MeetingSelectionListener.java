/*
 * Empty view contract; it only inherits BaseView.
 */
package telrarix;

import app.base.BaseView;

public interface MeetingSelectionListener extends BaseView {
}
