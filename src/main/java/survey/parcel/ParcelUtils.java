/*
 * Wraps the class-typed Parcel and Bundle read calls for survey models and provides factory
 * methods for PackageManager flag objects. Each list reader appends items from the parcel to a
 * list the caller supplies. Each serializable reader returns the decoded value as Object for the
 * caller to cast, and the Bundle getters read fixed string keys. A parcel is consumed in sequence,
 * so callers must call these readers in the same order the values were written, or later reads
 * misalign.
 */
package survey.parcel;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;

import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption;
import com.talsano.surveys.entities.survey.questions.nps.AnswerLayout;
import com.talsano.surveys.entities.survey.questions.question.matrix.MatrixColumn;
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator;
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyLogicDateCondition;
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyPointDateLogic;
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyLogicFormCondition;
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyLogicFormGroup;
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyPointFormLogic;
import com.talsano.surveys.entities.survey.surveyLogic.matrix.SurveyLogicMatrixCondition;
import com.talsano.surveys.entities.survey.surveyLogic.matrix.SurveyLogicMatrixGroup;
import com.talsano.surveys.entities.survey.surveyLogic.matrix.SurveyPointMatrixLogic;
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyPointMultipleLogic;
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic;
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyPointSingleLogic;
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyPointTextLogic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import click.AnswerItem;
import click.AnswerItemHolder;

/**
 * Holds only static methods; being abstract, it cannot be instantiated directly.
 */
public abstract class ParcelUtils {

    /**
     * The class argument restricts the element type readList accepts. Items are added to rules, so
     * a list that is not empty keeps its earlier contents ahead of the new ones, and the same
     * holds for every list reader below.
     */
    public static void readSinglePointList(Parcel parcel, ArrayList<SurveyPointSingleLogic> rules, ClassLoader loader) {
        parcel.readList(rules, loader, SurveyPointSingleLogic.class);
    }

    public static void readTextPointList(Parcel parcel, ArrayList<SurveyPointTextLogic> rules, ClassLoader loader) {
        parcel.readList(rules, loader, SurveyPointTextLogic.class);
    }

    /**
     * Strings and Longs come back as the same platform and boxed types they were written as, so
     * the class argument matches exactly.
     */
    public static void readStringList(Parcel parcel, ArrayList<String> items, ClassLoader loader) {
        parcel.readList(items, loader, String.class);
    }

    public static void readLongList(Parcel parcel, ArrayList<Long> items, ClassLoader loader) {
        parcel.readList(items, loader, Long.class);
    }

    public static void readFormPointList(Parcel parcel, ArrayList<SurveyPointFormLogic> rules, ClassLoader loader) {
        parcel.readList(rules, loader, SurveyPointFormLogic.class);
    }

    public static void readRangePointList(Parcel parcel, ArrayList<SurveyPointRangeLogic> rules, ClassLoader loader) {
        parcel.readList(rules, loader, SurveyPointRangeLogic.class);
    }

    public static void readMultiplePointList(Parcel parcel, ArrayList<SurveyPointMultipleLogic> rules, ClassLoader loader) {
        parcel.readList(rules, loader, SurveyPointMultipleLogic.class);
    }

    public static void readMatrixColumnList(Parcel parcel, ArrayList<MatrixColumn> columns, ClassLoader loader) {
        parcel.readList(columns, loader, MatrixColumn.class);
    }

    public static void readMatrixGroupList(Parcel parcel, ArrayList<SurveyLogicMatrixGroup> groups, ClassLoader loader) {
        parcel.readList(groups, loader, SurveyLogicMatrixGroup.class);
    }

    public static void readMatrixPointList(Parcel parcel, ArrayList<SurveyPointMatrixLogic> rules, ClassLoader loader) {
        parcel.readList(rules, loader, SurveyPointMatrixLogic.class);
    }

    public static void readFormGroupList(Parcel parcel, ArrayList<SurveyLogicFormGroup> groups, ClassLoader loader) {
        parcel.readList(groups, loader, SurveyLogicFormGroup.class);
    }

    /**
     * The class argument fixes the expected type, but the return type is still Object, so callers
     * cast the result to AnswerLayout. A null that was written comes back as null.
     */
    public static Object readAnswerLayout(Parcel parcel, ClassLoader loader) {
        return parcel.readSerializable(loader, AnswerLayout.class);
    }

    public static Object readFormCondition(Parcel parcel, ClassLoader loader) {
        return parcel.readSerializable(loader, SurveyLogicFormCondition.class);
    }

    public static Object readDateCondition(Parcel parcel, ClassLoader loader) {
        return parcel.readSerializable(loader, SurveyLogicDateCondition.class);
    }

    public static Object readMatrixCondition(Parcel parcel, ClassLoader loader) {
        return parcel.readSerializable(loader, SurveyLogicMatrixCondition.class);
    }

    /**
     * Reads a SurveyLogicOperator value under the same rules as the condition readers above.
     */
    public static Object readOperator(Parcel parcel, ClassLoader loader) {
        return parcel.readSerializable(loader, SurveyLogicOperator.class);
    }

    public static void readDatePointList(Parcel parcel, ArrayList<SurveyPointDateLogic> rules, ClassLoader loader) {
        parcel.readList(rules, loader, SurveyPointDateLogic.class);
    }

    /**
     * Elements are read as AnswerItemHolder, whereas getAnswerItems below reads AnswerItem from a
     * bundle; the two readers take different element classes.
     */
    public static void readLogicItemList(Parcel parcel, ArrayList<AnswerItemHolder> items, ClassLoader loader) {
        parcel.readList(items, loader, AnswerItemHolder.class);
    }

    /**
     * Each bundle getter returns null when its key is absent, and its key string must equal the
     * one used when the bundle was filled.
     */
    public static Serializable getSelectedAnswer(Bundle bundle) {
        return bundle.getSerializable("SELECTED_ANSWER", TalsanoNpsAnswerOption.class);
    }

    /**
     * Reads the list stored under ANSWER_ITEMS, with its elements checked against AnswerItem.
     */
    public static ArrayList<AnswerItem> getAnswerItems(Bundle bundle) {
        return bundle.getParcelableArrayList("ANSWER_ITEMS", AnswerItem.class);
    }

    /**
     * The date is stored as a Serializable Date, so it is read with getSerializable and then needs
     * a cast by the caller.
     */
    public static Serializable getSelectedDate(Bundle bundle) {
        return bundle.getSerializable("SELECTED_DATE", Date.class);
    }

    /**
     * Object.class places no restriction on the stored parcelable, so any type passes and the
     * caller must cast the result.
     */
    public static Object getSurveyPoint(Bundle bundle) {
        return bundle.getParcelable("SURVEY_POINT", Object.class);
    }

    /**
     * This factory passes the flag value 128, while the package and resolve factories below pass
     * 0, meaning no extra flags.
     */
    public static PackageManager.ApplicationInfoFlags defaultApplicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(128);
    }

    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0);
    }

    public static PackageManager.ResolveInfoFlags defaultResolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(0);
    }
}
