package app.di.rx

import io.reactivex.Single
import ru.valledex.lkkcomu.domain.exceptions.ExampleException
import ru.valledex.lkkcomu.model.pojo.`in`.base.Example

/**
 * Passes a successful Example on; an unsuccessful one fails with ExampleException.
 */
fun Single<Example>.flatMapExampleSuccess(): Single<Example> =
    flatMap { if (it.isSuccess) Single.just(it) else Single.error(ExampleException(it)) }
