package app.meeting.booking2

import android.os.Bundle
import androidx.annotation.RequiresApi

/** The meeting type stored under "extraTelraRixType", or null when missing; needs API level 33. */
@RequiresApi(33)
fun Bundle.getTelraRixType(): MeetingTypePresenter.MeetingType? =
    getSerializable("extraTelraRixType", MeetingTypePresenter.MeetingType::class.java)
