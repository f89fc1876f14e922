/*
 * Koin factory that provides NoticeRepo as a NoticeRoutineRepository over Context, Labeled and
 * NoticeRoutineApiService.
 */
package app.di.module

import android.content.Context
import app.data.profile.NoticeRoutineRepository
import app.di.Labeled
import app.notice.routine.NoticeRepo
import ru.valledex.lkkcomu.data.api.service.NoticeRoutineApiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NoticeRoutineRepositoryDefinition : Function2<Scope, ParametersHolder, NoticeRepo> {
    /**
     * Lookups run left to right, so the first unregistered type makes get throw and nothing is
     * constructed.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
            NoticeRoutineRepository(p1.get(Context::class, null, null), p1.get(Labeled::class, null, null), p1.get(NoticeRoutineApiService::class, null, null))
}
