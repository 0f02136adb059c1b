/*
 * Row holder for the vertical NPS list that keeps its adapter and the label, found once by id.
 */
package nps.ui;

import android.view.View;
import android.widget.TextView;

import com.arobs.trackgps.R;
import com.talsano.surveys.entities.survey.theme.MicroColorScheme;

import recycler.ItemViewHolder;

public final class VerticalViewHolder extends ItemViewHolder {
    public final VerticalAdapter adapter;
    public final TextView label;

    public VerticalViewHolder(VerticalAdapter verticalAdapter, View view, MicroColorScheme microColorScheme) {
        super(view);
        this.adapter = verticalAdapter;
        View findViewById = view.findViewById(R.id.item_micro_nps_vertical_label);
        TextView textView = (TextView) findViewById;
        this.label = textView;
        // The answer color is applied only here, so rebinding changes the label's text and
        // background but not its color.
        textView.setTextColor(microColorScheme.getAnswer());
    }
}
