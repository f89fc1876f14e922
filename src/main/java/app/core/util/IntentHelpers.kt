/*
 * Builds intents for two outside actions: writing an email through a chooser, and opening this
 * app's store page. createEmailIntent puts the recipient, subject and body into one mailto URI for
 * ACTION_SENDTO. createStoreIntent tries the market scheme first.
 */
package app.core.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.R

fun createEmailIntent(context: Context, email: String, subject: String, messageText: String): Intent {
	// Uri.encode escapes spaces, "&" and "?" so the subject and body text cannot break the query
	// into extra parameters.
	val emailUri: String = "mailto:$email" +
		"?subject=" + Uri.encode(subject) +
		"&body=" + Uri.encode(messageText)
	val send = Intent(Intent.ACTION_SENDTO)
	send.data = Uri.parse(emailUri)
	return Intent.createChooser(send, context.resources.getString(R.string.email_choose_client))
}

fun createStoreIntent(context:Context):Intent{
	return try {
		Intent(
			Intent.ACTION_VIEW,
			Uri.parse("market://details?id=${context.packageName}")
		).also { if (it.resolveActivity(context.packageManager) == null) throw ActivityNotFoundException() }
	} catch (e: ActivityNotFoundException) {
		// Reached when no installed app can handle the store link, so a web link is returned
		// instead.
		try {
			Intent(
				Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
			)
		} catch (e2: ActivityNotFoundException) {
			Intent(
				Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/")
			)
		}
	}
}
