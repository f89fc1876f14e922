package app.di.module

import android.app.Application
import app.di.LabelWithTimestamp

/**
 * Binds LabelWithTimestamp to AppInfo, built from the Application.
 */
object ApplicationDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, LabelWithTimestamp> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            AppInfo(p1.g(Application::class, null, null))
}
