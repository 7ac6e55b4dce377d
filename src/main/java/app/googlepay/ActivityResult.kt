/*
 * Holds the request code, the result code and the optional intent data of one activity result.
 */
package app.googlepay

import android.content.Intent

data class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)
