/*
 * Declares no members, so it serves purely as a type.
 */
package app.resources

interface ResourceTag
