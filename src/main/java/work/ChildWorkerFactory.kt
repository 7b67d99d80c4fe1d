package work

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker

/**
 * The assisted factory of one worker class (create(appContext, workerParams)), as HiltWorkerFactory's map holds it.
 */

typealias ChildWorkerFactory = WorkerAssistedFactory<ListenableWorker>
