/*
 * Unit-typed pipeline, so its events signal occurrence only, with no data.
 */
package app.pipeline.phone

import app.pipeline.base.Pipeline

interface PhoneConfirmationPipeline : Pipeline<Unit>
