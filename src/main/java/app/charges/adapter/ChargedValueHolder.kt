package app.charges.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R

class ChargedValueHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.chargedValueTitle)
    val valueView: TextView = view.findViewById(R.id.chargedValueText)
}
