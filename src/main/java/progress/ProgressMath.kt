package progress

object ProgressMath {
    /**
     * Share of the range from min to max, held to 0..1 so a value past either end fills the
     * whole arc or none of it. An empty range gives 0.
     */
    @JvmStatic
    fun normalizedProgress(progress: Float, min: Float, max: Float): Float {
        if (max <= min) {
            return 0f
        }
        return ((progress - min) / (max - min)).coerceIn(0f, 1f)
    }
}
