/*
 * Mutable holder of a service id with its start and end times.
 */
package app.question.history

import java.util.Date

class ServiceWindow(
    var serviceId: Long,
    var startTime: Date,
    var endTime: Date
)
