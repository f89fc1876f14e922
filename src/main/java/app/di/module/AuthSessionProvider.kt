/*
 * Exposes the auth response's session as a label, empty if missing.
 */
package app.di.module

import app.api.AuthApi2
import app.di.Labeled

class AuthSessionProvider(val authorizationRepo: AuthApi2) : Labeled {
    override fun label() = authorizationRepo.authResponse?.session ?: ""
}
