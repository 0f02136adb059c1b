/*
 * Adapts eleven callback targets, picked by an integer, to one Kotlin one-argument function object
 * bound to a receiver. On construction, static lookup tables keyed on switchId report an owner
 * class, method name and JVM descriptor to FunctionReferenceImpl, and invoke dispatches on the
 * same value. Comment callbacks (0, 2, 3, 4, 5, 7) go through updateComment, which stores the text
 * on the receiver and then pushes a fresh validation state to its question listener. Answer
 * callbacks (1, 6) push validation and then hand a built SurveyAnswer to the listener. Value 8
 * creates an ML Kit barcode scanner, 9 registers a permissions-result listener, and the rest
 * forward a Throwable to a CancelHandler.
 */
package feedback;

import androidx.lifecycle.LifecycleOwnerKt;

import answer.AnswerStateListener;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerFactory;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.talsano.surveys.entities.models.QuestionValidationState;
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption;
import com.talsano.surveys.infrastructure.network.SurveyAnswer;

import coroutines.CancelHandler;

import csat.micro.CsatFragment;

import single.MicroQuestionAnswerItem;
import single.MicroSingleFragment;

import date.MicroDateFragment;

import dev.steenbakker.mobile_scanner.MobileScanner;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry;

import app.survey.micro.MicroShapeFragment;
import app.survey.micro2.MicroNumericalFragment;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import nps.MicroNpsFragment;

import text.MicroTextFragment;



// Function reference whose target, name and signature are chosen by switchId.
public final class SurveyAdapterFunction extends FunctionReferenceImpl implements Function1 {
    /**
     * Fixes the owner, name and signature reported to the superclass, and the branch taken in invoke.
     * It must stay in step across all three tables and both switch methods.
     */
    public final int switchId;

    /**
     * Arity 1 and flags 0 go to the superclass. The three lookups read the parameter, not the
     * field, because super must run before switchId is assigned.
     */
    public SurveyAdapterFunction(int switchId, Object receiver) {
        super(1, receiver, ownerOf(switchId), nameOf(switchId), signatureOf(switchId), 0);
        this.switchId = switchId;
    }

    /**
     * Values 0 and 1 both map to MicroNpsFragment. 0 is its comment callback and 1 its answer callback,
     * and any unknown value falls back to the same owner.
     */
    private static Class ownerOf(int switchId) {
        switch (switchId) {
            case 1:
            default:
                return MicroNpsFragment.class;
            case 2:
                return CsatFragment.class;
            case 3:
                return MicroDateFragment.class;
            case 4:
                return MicroNumericalFragment.class;
            case 5:
                return MicroShapeFragment.class;
            case 6:
                return MicroSingleFragment.class;
            case 7:
                return MicroTextFragment.class;
            case 8:
                return MobileScanner.class;
            case 9:
                return ActivityPluginBinding.class;
            case 10:
                return CancelHandler.class;
        }
    }

    /**
     * Only 1 and 6 are answer callbacks, and 8, 9 and 10 have their own names. Every other value,
     * including unknown ones, is reported as onCommentChanged.
     */
    private static String nameOf(int switchId) {
        switch (switchId) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            default:
                return "onCommentChanged";
            case 1:
            case 6:
                return "onAnswerSelected";
            case 8:
                return "defaultBarcodeScannerFactory";
            case 9:
                return "addRequestPermissionsResultListener";
            case 10:
                return "invoke";
        }
    }

    /**
     * These descriptors must name the method that invoke actually performs for the same switchId, or
     * the reported reference will not match its behavior.
     */
    private static String signatureOf(int switchId) {
        switch (switchId) {
            case 0:
            default:
                return "onCommentChanged(Ljava/lang/String;)V";
            case 1:
                return "onAnswerSelected(Lcom/talsano/surveys/entities/models/TalsanoNpsAnswerOption;)V";
            case 2:
                return "onCommentChanged(Ljava/lang/String;)V";
            case 3:
                return "onCommentChanged(Ljava/lang/String;)V";
            case 4:
                return "onCommentChanged(Ljava/lang/String;)V";
            case 5:
                return "onCommentChanged(Ljava/lang/String;)V";
            case 6:
                return "onAnswerSelected(Lcom/talsano/surveys/presentation/question/single/micro/MicroQuestionSingleAnswerItem;)V";
            case 7:
                return "onCommentChanged(Ljava/lang/String;)V";
            case 8:
                return "defaultBarcodeScannerFactory(Lcom/google/mlkit/vision/barcode/BarcodeScannerOptions;)Lcom/google/mlkit/vision/barcode/BarcodeScanner;";
            case 9:
                return "addRequestPermissionsResultListener(Lio/flutter/plugin/common/PluginRegistry$RequestPermissionsResultListener;)V";
            case 10:
                return "invoke(Ljava/lang/Throwable;)V";
        }
    }

    /**
     * invoke calls this for switchId 0, 2, 3, 4, 5 and 7. Value 7 has no case of its own and lands
     * in the default MicroTextFragment branch, so any new comment target needs its own case placed
     * before default. Every branch rejects a null string and stores it on the receiver before
     * asking for the validation state, so the state sent to the listener reflects the new comment.
     */
    public final void updateComment(String str) {
        switch (this.switchId) {
            case 0: {
                Intrinsics.checkNotNullParameter(str, "p0");
                MicroNpsFragment fragment = (MicroNpsFragment) this.receiver;
                fragment.setComment(str);
                fragment.getQuestionListener().onValidationStateChanged(fragment.getValidationState());
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(str, "p0");
                CsatFragment fragment = (CsatFragment) this.receiver;
                fragment.setComment(str);
                fragment.getQuestionListener().onValidationStateChanged(fragment.getValidationState());
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(str, "p0");
                // Date and text receivers (3 and default) expose comment and questionListener as
                // fields, so they are written and read directly instead of through accessors.
                MicroDateFragment viewModel = (MicroDateFragment) this.receiver;
                viewModel.comment = str;
                viewModel.questionListener.onValidationStateChanged(viewModel.getValidationState());
                return;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(str, "p0");
                MicroNumericalFragment fragment = (MicroNumericalFragment) this.receiver;
                fragment.setCommentText(str);
                fragment.getQuestionListener().onValidationStateChanged(fragment.getValidationState());
                return;
            }
            case 5: {
                Intrinsics.checkNotNullParameter(str, "p0");
                MicroShapeFragment fragment = (MicroShapeFragment) this.receiver;
                fragment.setComment(str);
                // Shape fragments build their state with createValidationState, not
                // getValidationState, but it is still computed after the comment is stored.
                QuestionValidationState state = fragment.createValidationState();
                fragment.getQuestionListener().onValidationStateChanged(state);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(str, "p0");
                MicroTextFragment viewModel = (MicroTextFragment) this.receiver;
                viewModel.comment = str;
                viewModel.questionListener.onValidationStateChanged(viewModel.getValidationState());
                return;
            }
        }
    }

    /**
     * Returns Unit in every case except 8, which returns the created BarcodeScanner. A receiver of
     * the wrong type for the switchId fails at its cast.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.switchId) {
            // Case 0 and cases 2 to 5 and 7 all delegate to updateComment, which switches on
            // switchId again to choose the receiver type.
            case 0:
                updateComment((String) obj);
                return unit;
            case 1: {
                TalsanoNpsAnswerOption selectedAnswer = (TalsanoNpsAnswerOption) obj;
                Intrinsics.checkNotNullParameter(selectedAnswer, "p0");
                MicroNpsFragment fragment = (MicroNpsFragment) this.receiver;
                // When submission is deferred, a coroutine starts in the view lifecycle scope, so
                // it is cancelled when the fragment's view is destroyed. getViewLifecycleOwner
                // throws if the fragment has no view, so this path needs one.
                if (fragment.deferSubmit()) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NpsSelectionCoroutine(fragment, null));
                }
                fragment.getQuestionListener().onValidationStateChanged(fragment.getValidationState());
                SurveyAnswer answer = fragment.createAnswer(selectedAnswer);
                // Validation is pushed before the answer, so the listener sees the updated state
                // first. The second argument is true, meaning submit now, unless the fragment
                // defers submission.
                fragment.getQuestionListener().onAnswer(answer, !fragment.deferSubmit());
                return unit;
            }
            case 2:
                updateComment((String) obj);
                return unit;
            case 3:
                updateComment((String) obj);
                return unit;
            case 4:
                updateComment((String) obj);
                return unit;
            case 5:
                updateComment((String) obj);
                return unit;
            case 6: {
                MicroQuestionAnswerItem selectedItem = (MicroQuestionAnswerItem) obj;
                Intrinsics.checkNotNullParameter(selectedItem, "p0");
                MicroSingleFragment viewModel = (MicroSingleFragment) this.receiver;
                // This code only sets the flag and never clears it. After a deferring item is
                // picked, later picks through this path keep passing false as the submit flag
                // unless something else resets it.
                if (selectedItem.defersSubmit) {
                    viewModel.deferSubmit = true;
                }
                AnswerStateListener listener = viewModel.questionListener;
                if (listener != null) {
                    listener.onValidationStateChanged(viewModel.getValidationState());
                }
                // Unlike the NPS case, createAnswer is static here and builds the answer from the
                // selected item alone.
                SurveyAnswer answer = MicroSingleFragment.createAnswer(selectedItem);
                viewModel.questionListener.onAnswer(answer, !viewModel.deferSubmit);
                return unit;
            }
            case 7:
                updateComment((String) obj);
                return unit;
            case 8: {
                BarcodeScannerOptions options = (BarcodeScannerOptions) obj;
                BarcodeScanner scanner;
                // A null options argument falls back to BarcodeScanner.DEFAULT_OPTIONS. This case
                // never reads the receiver, and it looks up the factory from the ML Kit context on
                // every call.
                if (options == null) {
                    BarcodeScannerFactory factory = (BarcodeScannerFactory) MlKitContext.getInstance().get(BarcodeScannerFactory.class);
                    scanner = factory.create(BarcodeScanner.DEFAULT_OPTIONS);
                } else {
                    scanner = ((BarcodeScannerFactory) MlKitContext.getInstance().get(BarcodeScannerFactory.class)).create(options);
                }
                return scanner;
            }
            case 9: {
                PluginRegistry.RequestPermissionsResultListener listener = (PluginRegistry.RequestPermissionsResultListener) obj;
                // The null check runs before the receiver cast, so a null listener fails with a
                // null-parameter error and never reaches the binding.
                Intrinsics.checkNotNullParameter(listener, "p0");
                ((ActivityPluginBinding) this.receiver).requestPermissionsResultListeners.add(listener);
                return unit;
            }
            // Covers 10 and any unknown switchId, passing the argument unchanged, as a Throwable,
            // to the receiver CancelHandler.
            default:
                ((CancelHandler) this.receiver).invoke((Throwable) obj);
                return unit;
        }
    }
}
