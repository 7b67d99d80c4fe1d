package app.detail.actions

/**
 * What the detail screens do for the buttons of their user action row (MovieUserActionPresenter,
 * ShowUserActionPresenter): play (onConfirm), add to the watch list (onCancel), remove from it
 * (onShow) and play the next episode (onHide).
 */
interface ActionCallbacks {
    fun onConfirm()
    fun onCancel()
    fun onShow()
    fun onHide()
}
