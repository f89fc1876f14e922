/*
 * Full-screen image viewer. Its arguments carry the image source and a hint, which it passes to
 * ImageViewModel as Koin parameters. Once the view exists, it binds the layout and closes through
 * the view model when imageView is tapped. It shows and loads the photo, and sets the caption,
 * when the view model emits non-null values.
 */
package feature.photo

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.base.LayoutIds
import app.core.ui.show
import app.core.util.loadImage
import app.ui.base.BaseFragment
import app.ui.binding.PhotoViewerBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Фрагмент с показом изображения
 */
class ImageFragment : BaseFragment() {
    companion object Factory {
        /**
         * The keys "hint" and "img_src" must match the ones read in the viewModel parameter block
         * below.
         */
        fun newInstance(imgSrc: String?, hint: String?): ImageFragment = ImageFragment().also {
            it.arguments = Bundle().apply {
                putString("hint", hint)
                putString("img_src", imgSrc)
            }
        }
    }

    override val layoutRes: Int = LayoutIds.photo_viewer
    val viewModel by viewModel<ImageViewModel> {
        // The order of the parameters must match the constructor order of ImageViewModel: source
        // first, then hint.
        val imageSrc = requireArguments().getString("img_src")
        val hint = requireArguments().getString("hint")
        parametersOf(imageSrc, hint)
    }

    private var binding: PhotoViewerBinding? = null

    override fun onDestroyView() {
        // After this point binding is null, so any safe call on it does nothing until
        // onViewCreated binds the view again.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PhotoViewerBinding.bind(view)
        binding?.imageView?.setOnClickListener {
            viewModel.close()
        }

        viewModel.imageSrc.observe(viewLifecycleOwner, Observer { source ->
            if (source != null) {
                binding?.photoView?.show()
                binding?.photoView?.loadImage(model = source, centerCrop = false)
            }
        })

        viewModel.hint.observe(viewLifecycleOwner, Observer { hint ->
            if (hint != null) {
                binding?.captionView?.text = hint
            }
        })
    }
}
