/*
 * Shared base for the NPS answer lists. It holds every answer option as the items, the current
 * selection, a selection callback and two lazily built row backgrounds. Subclasses bind rows from
 * entries and read selectedOption and resolveBackground, and clicks reach setSelectedOption, which
 * refreshes the affected rows.
 */
package nps.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption;
import com.talsano.surveys.entities.survey.theme.MicroColorScheme;

import java.util.List;

import kotlin.jvm.functions.Function1;

import recycler.ItemAdapter;

import util.AnswerBackgrounds;

public abstract class BaseNpsAdapter extends ItemAdapter {
    public final MicroColorScheme colorScheme;
    /**
     * Filled once at construction with all answer options; item positions are indexes into this
     * list.
     */
    public final List<TalsanoNpsAnswerOption> entries = TalsanoNpsAnswerOption.getEntries();
    /**
     * Subclasses read this when a row is bound, so each click handler keeps the callback that was
     * set at bind time.
     */
    public Function1 listener;
    public TalsanoNpsAnswerOption selectedOption;
    public GradientDrawable selectedBackground;
    public GradientDrawable unselectedBackground;

    public BaseNpsAdapter(MicroColorScheme microColorScheme) {
        this.colorScheme = microColorScheme;
    }

    public List<TalsanoNpsAnswerOption> getItems() {
        return this.entries;
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    /**
     * Each of the two backgrounds is created on its first request from that call's context and the
     * color scheme, then the same drawable is reused for every row in that state.
     */
    public final Drawable resolveBackground(Context context, boolean selected) {
        MicroColorScheme microColorScheme = this.colorScheme;
        if (selected) {
            GradientDrawable background = this.selectedBackground;
            if (background == null) {
                background = AnswerBackgrounds.create(context, microColorScheme, true);
                this.selectedBackground = background;
            }
            return background;
        }
        GradientDrawable background2 = this.unselectedBackground;
        if (background2 == null) {
            background2 = AnswerBackgrounds.create(context, microColorScheme, false);
            this.unselectedBackground = background2;
        }
        return background2;
    }

    public final void setSelectedOption(TalsanoNpsAnswerOption surveyNpsPointAnswer) {
        TalsanoNpsAnswerOption surveyNpsPointAnswer2 = surveyNpsPointAnswer;
        Integer num = null;
        // The old row index must be taken before the field is overwritten, or the previously
        // selected row would not be redrawn.
        TalsanoNpsAnswerOption surveyNpsPointAnswer3 = this.selectedOption;
        if (surveyNpsPointAnswer3 != null) {
            num = Integer.valueOf(getItems().indexOf(surveyNpsPointAnswer3));
        }
        this.selectedOption = surveyNpsPointAnswer2;
        if (num != null) {
            int intValue = num.intValue();
            notifyItemChanged(intValue);
        }
        // For example, moving from the option at index 3 to the one at index 7 rebinds rows 3 and
        // 7; with nothing selected before, only the new row is notified.
        notifyItemChanged(getItems().indexOf(surveyNpsPointAnswer2));
    }
}
