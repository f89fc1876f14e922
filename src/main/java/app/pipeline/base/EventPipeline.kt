/*
 * Pairs a payload with the tag that BasePipeline filters subscribers by.
 */
package app.pipeline.base

data class EventPipeline<T>(
    val tag: String,
    val data: T
)
