package listeners

/**
 * Receives the result of a screen's ad setup from BaseActivity.
 */
interface AdLoadListener {
    fun onComplete()

    fun onAdFailed(code: Int) {}
}
