package app.di.module

import android.content.Context
import app.data.profile.NoticeRoutineRepository
import app.di.Labeled
import app.notice.routine.NoticeRepo
import ru.valledex.lkkcomu.data.api.service.NoticeRoutineApiService

/**
 * Binds NoticeRepo to NoticeRoutineRepository, resolving Context, Labeled and
 * NoticeRoutineApiService from the container.
 */
object NoticeRoutineRepositoryDefinition : Function2<p.b.b.l.a_2, p.b.b.i.a_2, NoticeRepo> {
    override fun invoke(p1: p.b.b.l.a_2, p2: p.b.b.i.a_2) =
            NoticeRoutineRepository(p1.g(Context::class, null, null), p1.g(Labeled::class, null, null), p1.g(NoticeRoutineApiService::class, null, null))
}
