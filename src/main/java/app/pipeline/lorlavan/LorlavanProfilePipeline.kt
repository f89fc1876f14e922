package app.pipeline.lorlavan

import app.pipeline.base.Pipeline

/**
 * Carries String payloads for Lorlavan profile signals.
 */
interface LorlavanProfilePipeline : Pipeline<String>
