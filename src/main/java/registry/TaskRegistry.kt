package registry

import startup.StartupTask

/**
 * The start-up tasks bound into the component, in the order they were contributed. MyApplication
 * runs them in this order.
 */
class TaskRegistry(tasks: Collection<StartupTask>) : Iterable<StartupTask> {
    private val tasks: List<StartupTask> = tasks.toList()

    override fun iterator(): Iterator<StartupTask> = tasks.iterator()
}
