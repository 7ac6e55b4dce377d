package app.overview

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Side of the square bank logo drawn before a bank's name in the other-banks lists. */
val BankLogoSize: Dp = 32.dp
