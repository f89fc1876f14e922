/*
 * Contract for fetching Mir registration parameters for a section and element pair.
 */
package mir.registration

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.entity.mir.MirRegistrationParams

interface MirRegistrationSource {
    fun getMirRegistrationParams(param: Pair<Int, Int>): Single<List<MirRegistrationParams>>
}
