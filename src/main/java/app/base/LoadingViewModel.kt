/*
 * Base view model that reports loading through LiveData: publishState updates a counter of loads
 * in flight and then emits the state, countState updates only the counter, and postError emits a
 * one-off error. All writes use setValue, so callers must be on the main thread.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.result.LoadState
import app.ui.SingleLiveEvent

abstract class LoadingViewModel : ViewModel(     ) {

    val stateLiveData   = MutableLiveData<LoadState>  (     )
    val errorLiveData   = SingleLiveEvent<Throwable>()
    /**
     * Starts at zero, so two Loading states followed by one Loaded leave the count at 1.
     */
    val loadingCountLiveData = MutableLiveData<Int>  (     ) .apply {
        setValue(0)
    }

    fun publishState(state: LoadState) {
       if (state is LoadState.Loading) {
           loadingCountLiveData.setValue(loadingCountLiveData.value?.plus(1))
       }
       if (state is LoadState.Loaded) {
           loadingCountLiveData.setValue( loadingCountLiveData.value?.minus(1))
       }
       stateLiveData.setValue(state)
    }

    fun countState(state: LoadState) {
        if (state is LoadState.Loading) {
                loadingCountLiveData.setValue(loadingCountLiveData.value?.plus(1))
        }
        else if (state is LoadState.Loaded) {
                loadingCountLiveData.setValue(loadingCountLiveData.value?.minus(1))
        }
    }

    fun postError(reason: Throwable) {
        errorLiveData.setValue(reason)
    }
}
