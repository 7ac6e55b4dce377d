/*
 * A Runnable that sets the slider's seek bar to the fixed progress given at construction.
 */
package app.ui2

import com.cydalia.ncc.NccSlider

class ProgressUpdater(private val slider: NccSlider, private val progress: Int) : Runnable {
    override fun run() {
        slider.seekBar.setProgress(progress)
    }
}
