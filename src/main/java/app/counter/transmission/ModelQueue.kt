/*
 * Wraps ConcurrentLinkedQueue as a FIFO; peek and poll return null when empty.
 */
package app.counter.transmission

import java.util.concurrent.ConcurrentLinkedQueue

class ModelQueue<Model> {

    private val queue = ConcurrentLinkedQueue<Model>()

    fun isEmpty() = queue.isEmpty()

    fun peek() = queue.peek()

    fun poll(): Model? = queue.poll()

    /**
     * clear and addAll are separate steps, so another thread can see the queue empty or partly
     * filled.
     */
    fun replaceItems(items: List<Model>) {
        queue.clear()
        queue.addAll(items)
    }

}
