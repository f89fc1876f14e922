package app.di.module

import android.content.Context
import app.rating.RatePrompter
import app.rating.RatePrompterImpl

/**
 * Builds RatePrompter. Context is its only dependency.
 */
object StorageDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, RatePrompter> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2): RatePrompter = RatePrompterImpl(
        p1.g(Context::class, null, null)
    )
}
