package app.vld.providers

import android.content.Context
import app.resources.ResourceConfig
import ru.valledex.lkcomu_vld.R

class VldLogoProvider(val context: Context) : ResourceConfig {
    /**
     * Always throws, so callers must not ask this provider for a base URL.
     */
    override val baseUrl: String
        get() = throw NotImplementedError("An operation is not implemented: Create new redirect scheme")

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
