// Stand-in for androidx.hilt:hilt-work's WorkerFactoryModule (the artifact is not served by Maven Central):
// the provider the component calls to build the HiltWorkerFactory from the map of assisted worker factories.
package androidx.hilt.work;

import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

public abstract class WorkerFactoryModule {
    private WorkerFactoryModule() {
    }

    public static HiltWorkerFactory provideFactory(
            Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories) {
        return new HiltWorkerFactory(workerFactories);
    }
}
