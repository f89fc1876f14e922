/*
 * Wraps a Context so it can be passed where ApiMarker is expected.
 */
package app.data.profile

import android.content.Context
import app.data.api.service.ApiMarker

class AppContextProvider(val context: Context) : ApiMarker
