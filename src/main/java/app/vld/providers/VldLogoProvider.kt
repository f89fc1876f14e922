package app.vld.providers

import android.content.Context
import app.di.module.AuthCredentials
import app.resources.ResourceConfig
import ru.valledex.lkcomu_vld.R

class VldLogoProvider(val context: Context) : ResourceConfig {
    /**
     * The address a rating page returns to: the cabinet's own, whose links the assessment screen intercepts.
     */
    override val baseUrl: String
        get() = (context.applicationContext as AuthCredentials).sessionId

    /**
     * The limit argument is ignored; this returns a drawable resource id, not a count.
     */
    override fun getLimit(limit: Int): Int {
        return R.drawable.ic_splash_logo_vld
    }

    /**
     * Returns the auth logo drawable id rather than a timeout value.
     */
    override val timeout: Int
        get() = R.drawable.logo_vld

    override val pageSize: Int
        get() = android.R.drawable.ic_input_add
}
