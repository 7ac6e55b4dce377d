/*
 * Marker view contract that adds nothing to BaseView.
 */
package telrarix;

import app.base.BaseView;

public interface EnrollmentProgress extends BaseView {
}
