/*
 * Binds each NPS option as a label showing its value. The label's background depends on whether
 * the option is the adapter's selected one, and its click handler gets the adapter, the option and
 * the listener.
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

/**
 * NPS options in rows for a narrow portrait screen. Each row's view type is its position, which
 * its holder keeps.
 */
public final class PortraitHorizontalAdapter extends BaseNpsAdapter {
    public PortraitHorizontalAdapter(MicroColorScheme microColorScheme) {
        super(microColorScheme);
    }

    @Override
    public int getItemViewType(int position) {
        // Because the view type equals the position, a holder is never reused for another
        // position.
        return position;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int i) {
        PortraitHorizontalViewHolder holder = (PortraitHorizontalViewHolder) viewHolder;
        TalsanoNpsAnswerOption item = this.entries.get(i);
        // The listener is read at bind time, so a listener set later reaches a row only when that
        // row is bound again.
        Function1 answerListener = this.listener;
        TextView labelView = holder.label;
        labelView.setText(String.valueOf(item.getValue()));
        Context context = holder.itemView.getContext();
        // == compares references, so the selected option must be the same object as this entry.
        labelView.setBackground(holder.adapter.resolveBackground(context, holder.adapter.selectedOption == item));
        labelView.setOnClickListener(new OptionClickHandler(holder.adapter, item, answerListener, 1));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_micro_nps_portrait_horizontal, recyclerView, false);
        // Here i is the view type, which is the position, so each holder keeps its row's index.
        return new PortraitHorizontalViewHolder(this, inflate, this.colorScheme, i);
    }
}
