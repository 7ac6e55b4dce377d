package compat

import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import mellenix.enrolment2.CardInfoParcel

/** The cards under "ARG_ALL_CARDS_INFO", read with the typed getter of API 33. */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
fun getAllCardsInfo(bundle: Bundle): ArrayList<CardInfoParcel>? =
    bundle.getParcelableArrayList("ARG_ALL_CARDS_INFO", CardInfoParcel::class.java)
