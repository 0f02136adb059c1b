/*
 * Row holder for the portrait horizontal list that keeps its adapter, the label found by id and an
 * int position supplied by its creator.
 */
package nps.ui;

import android.view.View;
import android.widget.TextView;

import com.arobs.trackgps.R;
import com.talsano.surveys.entities.survey.theme.MicroColorScheme;

import recycler.ItemViewHolder;

public final class PortraitHorizontalViewHolder extends ItemViewHolder {
    public final PortraitHorizontalAdapter adapter;
    public final TextView label;
    public final int position;

    public PortraitHorizontalViewHolder(PortraitHorizontalAdapter portraitHorizontalAdapter, View view, MicroColorScheme microColorScheme, int i) {
        super(view);
        this.adapter = portraitHorizontalAdapter;
        // Final, so it keeps the constructor's value even when the holder is bound to other rows
        // later.
        this.position = i;
        View findViewById = view.findViewById(R.id.item_micro_nps_portrait_horizontal_label);
        TextView textView = (TextView) findViewById;
        this.label = textView;
        textView.setTextColor(microColorScheme.getAnswer());
    }
}
