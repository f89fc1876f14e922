/*
 * Compound layout that shows a countdown as four two-digit fields: days, hours, minutes and
 * seconds. Inflating view_timer sets every field to "00". setDate splits a millisecond duration
 * into those parts and writes them out.
 */
package ru.valledex.lkkcomu.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.R

class TimerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

  private val dayView: TextView
  private val hourView: TextView
  private val minutesView: TextView
  private val secondsView: TextView

  init {
    LayoutInflater.from(context).inflate(R.layout.view_timer, this, true)

    dayView = findViewById(R.id.dayTv)
    hourView = findViewById(R.id.hourTv)
    minutesView = findViewById(R.id.minutesTv)
    secondsView = findViewById(R.id.secondsTv)

    dayView.text = "00"
    hourView.text = "00"
    minutesView.text = "00"
    secondsView.text = "00"
  }

  fun setDate(dateLong: Long) {
    // dateLong is used as a remaining duration in milliseconds, not as a timestamp.
    val diff = dateLong

    // Each unit is found by dividing, then subtracting what was taken. For example 90061000 gives
    // 1 day, then 3661000 gives 1 hour, 61000 gives 1 minute and 1000 gives 1 second. The +1
    // rounds a value one millisecond short up, so 86399999 shows 1 day and zeros.
    val days = ( diff + 1 ) / ( 86400 * 1000 )
    val daysRemainder = diff - days * 86400 * 1000
    val hours = ( daysRemainder + 1 ) / ( 3600 * 1000 )
    val hoursRemainder = daysRemainder - hours * 3600 * 1000
    val minutes = ( hoursRemainder + 1 ) / ( 60 * 1000 )
    val minutesRemainder = hoursRemainder - minutes * 60 * 1000
    val seconds = ( minutesRemainder + 1 ) / 1000

    // %02d pads to at least two digits; 100 days or more prints in full.
    dayView.text = String.format("%02d", days)
    hourView.text = String.format("%02d", hours)
    minutesView.text = String.format("%02d", minutes)
    secondsView.text = String.format("%02d", seconds)
  }

  companion object

}
