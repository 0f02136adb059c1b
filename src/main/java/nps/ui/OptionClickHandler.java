/*
 * One click handler type serves several answer lists, and kind picks how target, option and
 * listener are read. Kinds 0 to 2 select an NPS option on an NPS adapter. Kinds 3 and 4 select a
 * point answer on a numerical adapter, and kinds 5 and 6 do the same on a shape adapter. Any other
 * kind looks the option up in a map and drives a smiley scale view. Each branch updates the
 * adapter's selection first and then notifies the listener.
 */
package nps.ui;

import click.ClickHandler;

import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption;
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer;
import com.talsano.surveys.presentation.question.smileyscale.micro.MicroSmileyScaleView;

import java.util.Map;

import kotlin.jvm.functions.Function1;

import app.survey.micro.MicroShapeFragment;
import app.survey.micro2.MicroNumericalFragment;

import numerical.CompactNumericalAdapter;
import numerical.FullNumericalAdapter;
import numerical.NumericalItemClickListener;

import shape.HorizontalShapeAdapter;
import shape.OnShapeItemClickListener;
import shape.VerticalShapeAdapter;

public final class OptionClickHandler extends ClickHandler {
    /**
     * Selects the branch in handleClick; target, option and listener must have the types that
     * branch casts to, or the click fails with a ClassCastException.
     */
    public final int kind;
    public final Object option;
    public final Object target;
    /**
     * May be null for kinds 0 to 6, where a null listener only skips the callback.
     */
    public final Object listener;

    public OptionClickHandler(Object target, Object option, Object listener, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.option = option;
        this.listener = listener;
    }

    @Override
    public final void handleClick() {
        switch (kind) {
            case 0:
                HorizontalAdapter horizontalAdapter = (HorizontalAdapter) target;
                TalsanoNpsAnswerOption surveyNpsPointAnswer = (TalsanoNpsAnswerOption) option;
                // The old and new rows are refreshed before the callback is invoked.
                horizontalAdapter.setSelectedOption(surveyNpsPointAnswer);
                Function1 onAnswerSelectedListener = (Function1) listener;
                if (onAnswerSelectedListener != null) {
                    onAnswerSelectedListener.invoke(surveyNpsPointAnswer);
                    return;
                }
                return;
            case 1:
                PortraitHorizontalAdapter portraitHorizontalAdapter = (PortraitHorizontalAdapter) target;
                TalsanoNpsAnswerOption surveyNpsPointAnswer2 = (TalsanoNpsAnswerOption) option;
                // Same steps as kind 0, applied to the portrait horizontal adapter.
                portraitHorizontalAdapter.setSelectedOption(surveyNpsPointAnswer2);
                Function1 onAnswerSelectedListener2 = (Function1) listener;
                if (onAnswerSelectedListener2 != null) {
                    onAnswerSelectedListener2.invoke(surveyNpsPointAnswer2);
                    return;
                }
                return;
            case 2:
                VerticalAdapter verticalAdapter = (VerticalAdapter) target;
                TalsanoNpsAnswerOption surveyNpsPointAnswer3 = (TalsanoNpsAnswerOption) option;
                // Kind 2, which the vertical adapter uses, follows the same order.
                verticalAdapter.setSelectedOption(surveyNpsPointAnswer3);
                Function1 onAnswerSelectedListener3 = (Function1) listener;
                if (onAnswerSelectedListener3 != null) {
                    onAnswerSelectedListener3.invoke(surveyNpsPointAnswer3);
                    return;
                }
                return;
            case 3:
                // This branch and the next require the listener to be a MicroNumericalFragment.
                // Any other NumericalItemClickListener fails the cast.
                FullNumericalAdapter ratingPointAdapter = (FullNumericalAdapter) target;
                QuestionPointAnswer questionPointAnswer = (QuestionPointAnswer) option;
                // selectAnswer on the adapter runs before the fragment callback.
                ratingPointAdapter.selectAnswer(questionPointAnswer);
                NumericalItemClickListener ratingAnswerListener = (NumericalItemClickListener) listener;
                if (ratingAnswerListener != null) {
                    ((MicroNumericalFragment) ratingAnswerListener).onAnswerSelected(questionPointAnswer);
                    return;
                }
                return;
            case 4:
                CompactNumericalAdapter ratingScaleAdapter = (CompactNumericalAdapter) target;
                QuestionPointAnswer questionPointAnswer2 = (QuestionPointAnswer) option;
                ratingScaleAdapter.selectAnswer(questionPointAnswer2);
                NumericalItemClickListener ratingAnswerListener2 = (NumericalItemClickListener) listener;
                if (ratingAnswerListener2 != null) {
                    ((MicroNumericalFragment) ratingAnswerListener2).onAnswerSelected(questionPointAnswer2);
                    return;
                }
                return;
            case 5:
                VerticalShapeAdapter shapeAnswerAdapter = (VerticalShapeAdapter) target;
                QuestionPointAnswer questionPointAnswer3 = (QuestionPointAnswer) option;
                // Shape adapters take the answer as a direct field write, and refresh is called
                // right after, before the fragment is notified.
                shapeAnswerAdapter.selectedAnswer = questionPointAnswer3;
                shapeAnswerAdapter.refresh();
                OnShapeItemClickListener shapeAnswerListener = (OnShapeItemClickListener) listener;
                if (shapeAnswerListener != null) {
                    ((MicroShapeFragment) shapeAnswerListener).onShapeAnswerSelected(questionPointAnswer3);
                    return;
                }
                return;
            case 6:
                // Same steps as kind 5 for the horizontal shape adapter, with the listener again
                // cast to the shape fragment type.
                HorizontalShapeAdapter shapeScaleAdapter = (HorizontalShapeAdapter) target;
                QuestionPointAnswer questionPointAnswer4 = (QuestionPointAnswer) option;
                shapeScaleAdapter.selectedAnswer = questionPointAnswer4;
                shapeScaleAdapter.refresh();
                OnShapeItemClickListener shapeAnswerListener2 = (OnShapeItemClickListener) listener;
                if (shapeAnswerListener2 != null) {
                    ((MicroShapeFragment) shapeAnswerListener2).onShapeAnswerSelected(questionPointAnswer4);
                    return;
                }
                return;
            default:
                // Here target is a map from string key to answer and option is the key; an unknown
                // key makes the click do nothing.
                QuestionPointAnswer questionPointAnswer5 = (QuestionPointAnswer) ((Map) target).get((String) option);
                if (questionPointAnswer5 != null) {
                    // The listener is the smiley scale view itself; its own selection is set
                    // before its onAnswerSelected callback, if any, receives the answer.
                    MicroSmileyScaleView microSmileyScaleView = (MicroSmileyScaleView) listener;
                    microSmileyScaleView.selectAnswer(questionPointAnswer5);
                    Function1 onAnswerSelectedListener4 = microSmileyScaleView.getOnAnswerSelected();
                    if (onAnswerSelectedListener4 != null) {
                        onAnswerSelectedListener4.invoke(questionPointAnswer5);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
