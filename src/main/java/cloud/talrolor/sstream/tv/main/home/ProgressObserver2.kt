package cloud.talrolor.sstream.tv.main.home

/** Hides the loading progress when nothing is loading and shows it while loading. */
class ProgressObserver2(private val fragment: HomeFragment2) : (Int?) -> Unit {
    override fun invoke(loading: Int?) {
        fragment.binding.loadingProgress?.apply {
            // A null count throws below. A negative count leaves the progress unchanged.
            if (loading == 0) hide()
            if (loading!! > 0) show()
        }
    }
}
