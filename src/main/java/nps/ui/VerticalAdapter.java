/*
 * Vertical NPS list whose rows show an option's value and, for ordinals 0 and 10, a caption from
 * the question's point settings. The selection background and click handling follow the horizontal
 * list, using handler kind 2.
 */
package nps.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arobs.trackgps.R;
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption;
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings;
import com.talsano.surveys.entities.survey.theme.MicroColorScheme;

import kotlin.jvm.functions.Function1;

import recycler.ItemViewHolder;

import kotlin.text.StringsKt;

public final class VerticalAdapter extends BaseNpsAdapter {
    /**
     * May be null, in which case no row gets a caption.
     */
    public final SurveyNpsPointSettings settings;

    public VerticalAdapter(MicroColorScheme microColorScheme, SurveyNpsPointSettings surveyNpsPointSettings) {
        super(microColorScheme);
        this.settings = surveyNpsPointSettings;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, int i) {
        VerticalViewHolder verticalViewHolder = (VerticalViewHolder) viewHolder;
        TalsanoNpsAnswerOption item = (TalsanoNpsAnswerOption) this.entries.get(i);
        Function1 answerListener = this.listener;
        int ordinal = item.ordinal();
        String str = "";
        // The first and last options show the optional side captions next to their value
        if (ordinal == 0) {
            // A missing settings object, a null caption or a blank one all fall back to the value
            // alone.
            String textOnTheLeft = this.settings != null ? this.settings.getTextOnTheLeft() : null;
            if (textOnTheLeft == null || StringsKt.isBlank(textOnTheLeft)) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(item.getValue());
                str = sb2.toString();
            } else {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(item.getValue());
                // If the value is 0 and the left caption is "Not at all", the label reads "0 - Not
                // at all".
                sb3.append(" - ");
                sb3.append(this.settings.getTextOnTheLeft());
                str = sb3.toString();
            }
        } else if (ordinal != 10) {
            // Ordinals other than 0 and 10 show the value alone.
            str = String.valueOf(item.getValue());
        } else {
            String textOnTheRight = this.settings != null ? this.settings.getTextOnTheRight() : null;
            // Whitespace-only captions count as blank, so a caption of "  " yields just the value.
            if (textOnTheRight == null || StringsKt.isBlank(textOnTheRight)) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append(item.getValue());
                str = sb4.toString();
            } else {
                StringBuilder sb5 = new StringBuilder();
                sb5.append(item.getValue());
                sb5.append(" - ");
                sb5.append(this.settings.getTextOnTheRight());
                str = sb5.toString();
            }
        }
        TextView labelView = verticalViewHolder.label;
        labelView.setText(str);
        boolean selected = true;
        if (verticalViewHolder.adapter.selectedOption != item) {
            selected = false;
        }
        BaseNpsAdapter baseNpsAdapter = verticalViewHolder.adapter;
        Context context = verticalViewHolder.itemView.getContext();
        labelView.setBackground(baseNpsAdapter.resolveBackground(context, selected));
        // Kind 2 makes the handler call setSelectedOption on this adapter and then the callback
        // captured at bind time.
        labelView.setOnClickListener(new OptionClickHandler(verticalViewHolder.adapter, item, answerListener, 2));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
        // Inflated unattached; the holder gets the color scheme so it can set the label color
        // once.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_micro_nps_vertical, recyclerView, false);
        return new VerticalViewHolder(this, inflate, this.colorScheme);
    }
}
