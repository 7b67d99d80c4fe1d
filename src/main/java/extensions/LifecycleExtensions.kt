package extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** Hands every non-null value of liveData to body while this owner is started. */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, body: (T) -> Unit) {
    liveData.observe(this) { value -> value?.let(body) }
}

/**
 * Collects the paging flow in this owner's scope, always switching to the latest emission; an
 * error ending the flow goes to onError.
 */
fun <T : Any> LifecycleOwner.collectLatestPaging(
    pagingData: Flow<PagingData<T>>,
    onError: (Throwable?) -> Unit
) {
    lifecycleScope.launch {
        pagingData.catch { onError(it) }.collectLatest { }
    }
}
