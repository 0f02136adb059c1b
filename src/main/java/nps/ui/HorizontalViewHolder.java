/*
 * Row holder for the horizontal NPS list that keeps its owning adapter and its label, found once
 * by id.
 */
package nps.ui;

import android.view.View;
import android.widget.TextView;

import com.arobs.trackgps.R;
import com.talsano.surveys.entities.survey.theme.MicroColorScheme;

import recycler.ItemViewHolder;

public final class HorizontalViewHolder extends ItemViewHolder {
    public final HorizontalAdapter adapter;
    public final TextView label;

    public HorizontalViewHolder(HorizontalAdapter horizontalAdapter, View view, MicroColorScheme microColorScheme) {
        super(view);
        this.adapter = horizontalAdapter;
        View findViewById = view.findViewById(R.id.item_micro_nps_horizontal_label);
        TextView textView = (TextView) findViewById;
        this.label = textView;
        // The text color is set once here from the scheme's answer color; binding changes only the
        // text and background.
        textView.setTextColor(microColorScheme.getAnswer());
    }
}
