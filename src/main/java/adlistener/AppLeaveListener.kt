package adlistener

/** Events of a house ad: loaded or not, shown, closed, and its link opened (the user leaves the app). */
interface AppLeaveListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(e: Exception)
    fun onAdClosed()
    fun onAdShown()
    fun onApplicationLeft()
}
