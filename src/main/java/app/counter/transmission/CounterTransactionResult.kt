/*
 * Closed set of outcomes returned by the counter save and charge calls.
 */
package app.counter.transmission

sealed class CounterTransactionResult
