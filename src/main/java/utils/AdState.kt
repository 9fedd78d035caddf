package utils

/**
 * Whether a full-screen ad is on screen now.
 */
object AdState {
    var isFullScreenAdShowing = false
        private set

    fun setFullScreenAdShowing(showing: Boolean) {
        isFullScreenAdShowing = showing
    }
}
