/*
 * Feeds a RecyclerView one list in two parts: attributes first, then elements. Positions below
 * attributes.size() map to attributes, and the rest map to elements offset by that size.
 * getItemViewType picks a row code from the attribute data type or the element type,
 * onCreateViewHolder turns the code into a holder and layout, and onBindViewHolder hands the item
 * and the shared listener to the holder. readOnly is read when holders are created and showHidden
 * when setElements runs, so each must be set before that call to take effect.
 */
package app.account.addition;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.valledex.lkkcomu.model.pojo.in.base.Attribute;
import ru.valledex.lkkcomu.model.pojo.in.base.Element;

import app.base.LayoutIds;
import app.askquestion.items.AttributeViewHolder;
import app.attributes.field.DisplayAttributeViewHolder;
import app.attributes.field.InputFieldHolder;
import app.attributes.field.PlaceholderAttributeViewHolder;
import app.askquestion.items.SpinnerAttributeViewHolder;
import app.attributes.field.SwitchCheckHolder;
import app.attributes.field.SwitchHolder;
import app.attributes.field.TextHolder;
import app.form.callback.ChangeListener;

public class MixedFormAdapter extends RecyclerView.Adapter<AttributeViewHolder> {

    public ArrayList<Attribute> attributes = new ArrayList<>();
    public ArrayList<Element> elements = new ArrayList<>();
    public ChangeListener listener;
    /**
     * Passed only to InputFieldHolder when it is created, so changing it later leaves holders that
     * already exist unaffected.
     */
    public boolean readOnly = false;
    /**
     * Read only inside setElements, so it filters the list given in the next call, not the
     * elements already held.
     */
    public boolean showHidden = true;

    @Nullable
    public Attribute getAttribute(int position) {
        // Gives null for any position in the element range or past the end, which lets callers
        // tell attribute rows from element rows.
        if (position < attributes.size() && attributes.size() > 0) {
            return attributes.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull AttributeViewHolder holder, int position) {
        // Example with 2 attributes and 3 elements: position 1 binds attributes[1], position 3
        // binds elements[1], and position 5 or more binds nothing.
        if (position < attributes.size()) {
            holder.bindAttribute(attributes.get(position), listener);
        } else if (position < getItemCount()) {
            holder.bindElement(elements.get(position - attributes.size()), listener);
        }
    }

    @NonNull
    @Override
    public AttributeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The codes match those from getItemViewType, and both 0 and any unknown code fall back to
        // the placeholder row.
        switch (viewType) {
            case 1:
                return new InputFieldHolder(inflater.inflate(LayoutIds.item_mixed_input_field, parent, false), readOnly);
            case 2:
                return new DisplayAttributeViewHolder(inflater.inflate(LayoutIds.item_display_attribute, parent, false));
            case 3:
                return new SpinnerAttributeViewHolder(inflater.inflate(LayoutIds.item_spinner_attribute, parent, false));
            case 4:
                return new SwitchHolder(inflater.inflate(LayoutIds.item_switch, parent, false));
            case 5:
                return new SwitchCheckHolder(inflater.inflate(LayoutIds.item_switch_check, parent, false));
            case 6:
                return new TextHolder(inflater.inflate(LayoutIds.item_text, parent, false));
            case 0:
            default:
                return new PlaceholderAttributeViewHolder(
                        inflater.inflate(LayoutIds.item_placeholder_attribute, parent, false)
                );
        }
    }

    public void setAttributes(List<Attribute> list) {
        attributes.clear();
        attributes.addAll(list);
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    public void setElements(List<Element> list) {
        elements.clear();
        for (Element element : list) {
            // Drops every element whose kdElement is 30, and drops those with kdElement 28 unless
            // showHidden is true; the rest keep their order.
            if ((showHidden || element.getKdElement() != 28) && element.getKdElement() != 30) {
                elements.add(element);
            }
        }
    }

    public void clear() {
        attributes.clear();
        elements.clear();
        // Unlike the setters, this also tells the RecyclerView to redraw, so the cleared rows
        // disappear at once.
        notifyDataSetChanged();
    }

    public void setShowHidden(boolean temporaryShowHidden) {
        showHidden = temporaryShowHidden;
    }

    public void setReadOnly(boolean value) {
        readOnly = value;
    }

    @Override
    public int getItemCount() {
        return attributes.size() + elements.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < attributes.size()) {
            // Attribute data types other than the three listed fall through to 0, the placeholder
            // row.
            switch (attributes.get(position).getNmAttrDataType()) {
                case "VARCHAR":
                    return 1;
                case "DATENOW":
                    return 2;
                case "INT":
                    return 3;
            }
        } else if (position >= attributes.size() && position < getItemCount()) {
            // The element index is the position minus the attribute count, the same offset that
            // onBindViewHolder uses.
            switch (elements.get(position - attributes.size()).getNmElementType()) {
                case "CHECKBOX":
                    return 4;
                case "CHECKBOX_GROUP":
                    return 5;
                case "TEXT":
                    return 6;
                default:
                    break;
            }
        }
        return 0;
    }

}
