/*
 * Holds an Android Context and serves as the OfficeMarker implementation.
 */
package app.di.module

import android.content.Context
import app.di.OfficeMarker

class ContextSource(val context: Context) : OfficeMarker {}
