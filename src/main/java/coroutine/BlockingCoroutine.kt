/*
 * Runs a coroutine while the calling thread waits for it by parking, then returns its result or
 * rethrows its failure. Between parks, the thread runs any queued tasks of the optional event
 * loop. When the coroutine completes on another thread, afterCompletion unparks the waiting
 * thread.
 */
package coroutine

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

// Coroutine whose result is awaited by parking the blocked thread
private class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : AbstractCoroutine<T>(parentContext, true, true) {
    override val isScopedCoroutine: Boolean get() = true

    override fun afterCompletion(state: Any?) {
        // wake up blocked thread
        if (Thread.currentThread() != blockedThread) {
            v4.c_2.a()
            LockSupport.unpark(blockedThread)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        v4.c_2.a()
        try {
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    @Suppress("DEPRECATION")
                    if (Thread.interrupted()) throw InterruptedException().also { cancelCoroutine(it) }
                    // Without an event loop, the thread parks until it is unparked; with one, it
                    // parks for the delay the loop returns.
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    // check completion before parking
                    if (isCompleted) break
                    v4.c_2.a()
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                eventLoop?.decrementUseCount()
            }
        } finally {
            v4.c_2.a()
        }
        // now return result
        val state = this.state.unboxState()
        (state as? CompletedExceptionally)?.let { throw it.cause }
        return state as T
    }
}
