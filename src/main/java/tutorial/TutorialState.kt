package tutorial

/** Whether the user has seen a screen's tutorial. */
class TutorialState(var seenTutorial: Boolean = false)
