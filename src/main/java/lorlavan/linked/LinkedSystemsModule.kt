/*
 * Koin module that builds LinkedSystemsViewModel, resolving its eight constructor arguments by
 * type.
 */
package lorlavan.linked

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val linkedSystemsModule = module {
    viewModel { LinkedSystemsViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
}
