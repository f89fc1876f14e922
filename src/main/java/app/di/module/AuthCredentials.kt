/*
 * Declares the session id and access token that implementers expose.
 */
package app.di.module

interface AuthCredentials {
    val sessionId: String
    val accessToken: String
}
