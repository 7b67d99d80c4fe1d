package app.result

/**
 * What a use case's flow emits: LoadState.Loading first, then Success or Failure items, then
 * LoadState.Loaded.
 */
sealed class Resource<out T> {
    companion object {
        fun <T> Success(value: T): Success<T> = app.result.Success(value)
    }
}

data class Success<out T>(val value: T) : Resource<T>() {
    val data: T
        get() = value
}

data class Failure(val throwable: Throwable) : Resource<Nothing>() {
    val error: Throwable
        get() = throwable
}

sealed class LoadState : Resource<Nothing>() {
    object Loading : LoadState()
    object Loaded : LoadState()
}

/** The progress items of a flow, Loading and Loaded alike. */
typealias Loading = LoadState

typealias Response<T> = Resource<T>
