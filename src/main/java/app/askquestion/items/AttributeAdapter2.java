/*
 * Fills a RecyclerView with one row per CrmAttribute, choosing among three row layouts based on
 * the attribute's data and binding every row to the shared selection listener. getItemViewType
 * picks the type, onCreateViewHolder inflates the matching holder, and onBindViewHolder passes the
 * attribute and listener to it.
 */
package app.askquestion.items;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.base.LayoutIds;
import app.indications.select.ItemSelectionListener;
import ru.valledex.lkkcomu.model.pojo.in.ask_question.CrmAttribute;

public class AttributeAdapter2 extends RecyclerView.Adapter<AttributeViewHolder> {

  public ArrayList<CrmAttribute> attributes = new ArrayList<>();
  public ItemSelectionListener listener;

  /**
   * Any view type other than 1 or 2, including 0, gets the text-input holder.
   */
  @Override public AttributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      case 1:
        return new EditTextAttributeViewHolder(inflater.inflate(LayoutIds.itemAttributeEditText, parent, false));
      case 2:
        return new SpinnerAttributeViewHolder(inflater.inflate(LayoutIds.itemAttributeSpinner, parent, false));
      default:
        return new TextInputAttributeViewHolder(inflater.inflate(LayoutIds.itemAttributeTextInput, parent, false));
    }
  }

  @Override public void onBindViewHolder(AttributeViewHolder holder, int position) {
    holder.bindAttribute(attributes.get(position), listener);
  }

  /**
   * The list is swapped without calling any notify method, so the caller has to refresh the
   * adapter for RecyclerView to show the new rows.
   */
  public void setAttributes(ArrayList<CrmAttribute> attributes) {
    this.attributes = attributes;
  }

  public void setListener(ItemSelectionListener listener) {
    this.listener = listener;
  }

  @Override public int getItemCount() {
    return attributes.size();
  }

  // 2: dictionary choice, 1: question text, 0: plain text input
  @Override public int getItemViewType(int position) {
    // A dictionary attribute whose list is null or empty is not treated as a choice and falls
    // through to the column-name check.
    CrmAttribute attribute = attributes.get(position);
    if (attribute.isPrDict()
        && attribute.getVlDictList() != null
        && attribute.getVlDictList().size() > 0) return 2;
    // A null getNmColumnName() falls through to the text-input row. Only a
    // column named exactly "VL_QUESTION" gets the edit-text row.
    if ("VL_QUESTION".equals(attribute.getNmColumnName())) return 1;
    return 0;
  }
}
