/*
 * Narrows the generic Pipeline to String payloads as a distinct interface type.
 */
package app.pipeline.history

import app.pipeline.base.Pipeline

interface TagHistoryPipeline : Pipeline<String>
