package screens

/**
 * What a payment form screen tells about itself: its form type, the code [formType] that the
 * form presenter's getFormType() gives (4 for the domestic payment form).
 */
data class ScreenInfo(val formType: Int)
