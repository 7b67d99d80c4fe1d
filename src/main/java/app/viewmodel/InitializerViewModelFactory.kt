/*
 * Creates view models by matching the requested class against the registered initializers and
 * running each match with the passed extras. The extras-free create always throws, so callers must
 * use the overload that takes extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException(
            "Factory.create(String) is unsupported.  This Factory requires " +
                    "`CreationExtras` to be passed into `create` method."
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtrasCopy): T {
        // Every matching initializer runs; the last match decides the result
        var viewModel: ViewModel? = null
        // If the last match returns something that is not a ViewModel, the safe cast gives null
        // and the factory throws, even when an earlier match succeeded.
        for (initializer in initializers) {
            // Exact class equality is required, so an initializer registered for a subclass or
            // superclass does not match.
            if (initializer.modelClass == modelClass) {
                viewModel = initializer.initializer.invoke(extras) as? ViewModel
            }
        }
        if (viewModel != null) {
            return viewModel as T
        } else {
            throw IllegalArgumentException(
                "No initializer set for given class ${modelClass.name}"
            )
        }
    }
}
