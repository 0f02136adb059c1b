/*
 * Horizontal NPS list where each row shows an option's value as text and takes the shared selected
 * or unselected background. A click goes to a kind 0 option handler.
 */
package nps.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arobs.trackgps.R;
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption;
import com.talsano.surveys.entities.survey.theme.MicroColorScheme;

import kotlin.jvm.functions.Function1;

import recycler.ItemViewHolder;

public final class HorizontalAdapter extends BaseNpsAdapter {
    public HorizontalAdapter(MicroColorScheme microColorScheme) {
        super(microColorScheme);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int i) {
        HorizontalViewHolder horizontalViewHolder = (HorizontalViewHolder) viewHolder;
        TalsanoNpsAnswerOption item = (TalsanoNpsAnswerOption) this.entries.get(i);
        // Captured now, so the click handler uses the callback set at bind time until the row is
        // bound again.
        Function1 answerListener = this.listener;
        String value = String.valueOf(item.getValue());
        TextView labelView = horizontalViewHolder.label;
        labelView.setText(value);
        boolean selected = true;
        // Compared by reference; only the selected option gets the selected background.
        if (horizontalViewHolder.adapter.selectedOption != item) {
            selected = false;
        }
        BaseNpsAdapter baseNpsAdapter = horizontalViewHolder.adapter;
        Context context = horizontalViewHolder.itemView.getContext();
        labelView.setBackground(baseNpsAdapter.resolveBackground(context, selected));
        // Kind 0 makes the handler select the option on this adapter and then call the captured
        // callback.
        labelView.setOnClickListener(new OptionClickHandler(horizontalViewHolder.adapter, item, answerListener, 0));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
        // Inflated without attaching, leaving the RecyclerView to add the row itself.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_micro_nps_horizontal, recyclerView, false);
        return new HorizontalViewHolder(this, inflate, this.colorScheme);
    }
}
