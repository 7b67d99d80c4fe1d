package startup

/**
 * One piece of work MyApplication runs on the main thread at each onCreate, after the component
 * has injected it. Tasks come from the theme manager's task registry.
 */
fun interface StartupTask {
    fun run()
}
