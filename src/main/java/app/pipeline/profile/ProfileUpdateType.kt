/*
 * The two payload values a ProfilePipeline event can carry.
 */
package app.pipeline.profile

enum class ProfileUpdateType {
    FULL_UPDATE,
    ATTRIBUTES_UPDATE
}
