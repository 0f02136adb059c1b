package engine

/** How the point screen hosts a question; only the smiley scale, answered by a tap, has no submit button. */
data class ScreenConfig(val showSubmitButton: Boolean)
