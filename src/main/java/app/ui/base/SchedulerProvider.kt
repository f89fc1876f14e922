/*
 * Declares two abstract schedulers plus four default accessors that only forward to them.
 */
package app.ui.base

import io.reactivex.Scheduler

/**
 * Schedulers for Rx chains: io for blocking work, main for results that touch the UI.
 *
 * Callers read them under three spellings (properties, ioScheduler()/mainScheduler() and
 * io()/ui()); all of them return the same two schedulers.
 */
interface SchedulerProvider {

    val ioScheduler: Scheduler

    val mainScheduler: Scheduler

    /**
     * Implementers override just the two properties; their JVM getters are named getIoScheduler
     * and getMainScheduler, so these functions do not clash with them.
     */
    fun ioScheduler(): Scheduler = ioScheduler

    fun mainScheduler(): Scheduler = mainScheduler

    fun io(): Scheduler = ioScheduler

    fun ui(): Scheduler = mainScheduler
}
