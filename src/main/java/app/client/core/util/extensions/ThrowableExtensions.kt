/*
 * Logs a throwable through Logger.error, as an extension call on the throwable.
 */
package app.client.core.util.extensions

import app.di.Logger

fun Throwable.logError() = Logger.error(this)
