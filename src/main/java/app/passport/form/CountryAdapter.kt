/*
 * Lists country names in a RecyclerView and passes the name of a tapped row to onCountryChecked.
 * setCountries replaces the whole list and redraws every row.
 */
package app.passport.form

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.mobile.client.R

class CountryAdapter(private val onCountryChecked: (String) -> Unit) :
    RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    private var countries: Array<out String> = arrayOf()

    fun setCountries(value: Array<out String>) {
        this.countries = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return countries.size
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): CountryAdapter.CountryViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        // attachToRoot is false because the RecyclerView adds the row itself.
        val listItem = layoutInflater.inflate(
            R.layout.item_country,
            viewGroup,
            false
        )

        return CountryViewHolder(listItem)
    }

    override fun onBindViewHolder(viewHolder: CountryViewHolder, position: Int) {
        viewHolder.textView.text = countries[position]
        viewHolder.textView.setOnClickListener {
            // The name is read from the view when it is clicked, so a reused row reports its
            // current text, and an empty row reports nothing.
            if (!viewHolder.textView.text.isNullOrEmpty()) {
                onCountryChecked(viewHolder.textView.text.toString())
            }
        }
    }

    class CountryViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * The item_country layout must contain a TextView with id text_country, or the cast fails
         * when a holder is created.
         */
        val textView: TextView = view.findViewById<View>(R.id.text_country) as TextView
    }
}
