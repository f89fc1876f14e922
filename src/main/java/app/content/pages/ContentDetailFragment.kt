/*
 * Shows one content page built from five strings carried in its arguments Bundle. newInstance
 * writes them under the companion keys. Once the view exists, onViewCreated binds the layout and
 * bindContent reads the strings back to fill the text views, the image and an optional
 * click-through link.
 */
package app.content.pages

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.base.LayoutIds
import app.core.ui.fromHtml
import app.ui.base.BaseFragment
import app.ui.binding.SvgCardBinding

class ContentDetailFragment : BaseFragment() {

	private val layoutId: Int = LayoutIds.upperW

	override val layoutRes: Int = layoutId

	private var binding: SvgCardBinding? = null

	companion object {

		private const val EXTRA_TITLE = "extra_title"
		private const val CONTENT = "content"
		private const val IMG_SRC = "img_src"
		private const val REDIRECT_LINK = "redirect_link"
		private const val FILE_EXTENSION = "file_extension"

		/**
		 * Null arguments are stored as null, so bindContent leaves the matching view untouched.
		 */
		fun newInstance(
				extraTitle: String?,
				content: String?,
				imgSrc: String?,
				nmLink: String?,
				nmFileExtensions: String?
		): ContentDetailFragment {
			val fragment = ContentDetailFragment()
			val args = Bundle()
			args.run {
				putString(EXTRA_TITLE, extraTitle)
				putString(CONTENT, content)
				putString(IMG_SRC, imgSrc)
				putString(FILE_EXTENSION, nmFileExtensions)
				putString(REDIRECT_LINK, nmLink)
			}
			fragment.arguments = args

			return fragment
		}
	}

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding = SvgCardBinding.bind(requireView())
		bindContent()
	}

	private fun bindContent() {
		arguments?.getString(CONTENT)?.let {
			// The CONTENT string is parsed as HTML and placed in titleView, while EXTRA_TITLE goes
			// to subtitleView as plain text.
			binding?.titleView?.text = it.fromHtml()
		}

		arguments?.getString(EXTRA_TITLE)?.let {
			binding?.subtitleView?.text = it
		}

		val nmFileExtensions = arguments?.getString(FILE_EXTENSION)
		val imgSrc = arguments?.getString(IMG_SRC)
		binding?.svgImage?.loadImage(nmFileExtensions, imgSrc)
		// The whole page becomes clickable only when a redirect link is present, and a click opens
		// the parsed URI with an ACTION_VIEW intent.
		arguments?.getString(REDIRECT_LINK)?.let { nmLink ->
			view?.setOnClickListener {
				startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(nmLink)))
			}
		}
	}
}
