package app.modules

import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule
import androidx.work.ListenableWorker
import javax.inject.Provider

/**
 * The WorkManager worker factory: one assisted factory per worker class, keyed by its class name.
 */
class WorkerModule {
    fun provideWorkerFactory(
        workerFactories: Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>>
    ): HiltWorkerFactory = WorkerFactoryModule.provideFactory(workerFactories)
}
