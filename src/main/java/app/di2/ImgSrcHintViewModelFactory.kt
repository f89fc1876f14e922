/*
 * Builds an ImageViewModel from two caller-supplied strings and one scope dependency.
 */
package app.di2

import feature.photo.ImageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ImgSrcHintViewModelFactory : Function2<Scope, ParametersHolder, ImageViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ImageViewModel {
        // Order matters: indices 0 and 1 are both String, so swapped values at the call site still
        // compile and pass without any error.
        return ImageViewModel(
            parameters.elementAt<String>(0, String::class),
            parameters.elementAt<String>(1, String::class),
            scope.get()
        )
    }
}
