package app.pipeline.lorlavan

import app.pipeline.base.Pipeline

/**
 * Carries String payloads for Lorlavan auth signals.
 */
interface LorlavanAuthPipeline : Pipeline<String>
