/*
 * Pipeline whose events each carry one ProfileUpdateType value.
 */
package app.pipeline.profile

import app.pipeline.base.Pipeline

interface ProfilePipeline : Pipeline<ProfileUpdateType>
