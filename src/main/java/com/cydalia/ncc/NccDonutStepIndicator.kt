package com.cydalia.ncc

/**
 * The donut step indicator's step states, shown by [NccDonutStepItem].
 */
object NccDonutStepIndicator {

    enum class StepStatus {
        NOT_STARTED,
        ACTIVE,
        DONE
    }
}
