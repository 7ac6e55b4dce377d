package dismissal

/** Thrown when the user tries to dismiss a screen that must stay open, such as a blocking warning. */
class DismissBlockedException : IllegalStateException("This screen cannot be dismissed")
