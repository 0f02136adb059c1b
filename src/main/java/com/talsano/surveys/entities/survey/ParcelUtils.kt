package com.talsano.surveys.entities.survey

import android.os.Parcel
import com.talsano.surveys.entities.survey.questions.question.matrix.MatrixColumn
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyLogicDateCondition
import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyPointDateLogic
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyLogicFormCondition
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyLogicFormGroup
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyPointFormLogic
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyPointMultipleLogic
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyPointSingleLogic
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyPointTextLogic

/**
 * Interim copy of survey.parcel.ParcelUtils's readers the entities use, until that file (which
 * also names the matrix's click.AnswerItem) enters the build; then the entities import it instead.
 */
internal object ParcelUtils {
    fun readSinglePointList(p: Parcel, l: ArrayList<SurveyPointSingleLogic>, c: ClassLoader?) = p.readList(l, c, SurveyPointSingleLogic::class.java)
    fun readTextPointList(p: Parcel, l: ArrayList<SurveyPointTextLogic>, c: ClassLoader?) = p.readList(l, c, SurveyPointTextLogic::class.java)
    fun readStringList(p: Parcel, l: ArrayList<String>, c: ClassLoader?) = p.readList(l, c, String::class.java)
    fun readLongList(p: Parcel, l: ArrayList<Long>, c: ClassLoader?) = p.readList(l, c, Long::class.javaObjectType)
    fun readFormPointList(p: Parcel, l: ArrayList<SurveyPointFormLogic>, c: ClassLoader?) = p.readList(l, c, SurveyPointFormLogic::class.java)
    fun readRangePointList(p: Parcel, l: ArrayList<SurveyPointRangeLogic>, c: ClassLoader?) = p.readList(l, c, SurveyPointRangeLogic::class.java)
    fun readMultiplePointList(p: Parcel, l: ArrayList<SurveyPointMultipleLogic>, c: ClassLoader?) = p.readList(l, c, SurveyPointMultipleLogic::class.java)
    fun readMatrixColumnList(p: Parcel, l: ArrayList<MatrixColumn>, c: ClassLoader?) = p.readList(l, c, MatrixColumn::class.java)
    fun readFormGroupList(p: Parcel, l: ArrayList<SurveyLogicFormGroup>, c: ClassLoader?) = p.readList(l, c, SurveyLogicFormGroup::class.java)
    fun readDatePointList(p: Parcel, l: ArrayList<SurveyPointDateLogic>, c: ClassLoader?) = p.readList(l, c, SurveyPointDateLogic::class.java)
    fun readFormCondition(p: Parcel, c: ClassLoader?): Any? = p.readSerializable(c, SurveyLogicFormCondition::class.java)
    fun readDateCondition(p: Parcel, c: ClassLoader?): Any? = p.readSerializable(c, SurveyLogicDateCondition::class.java)
    fun readOperator(p: Parcel, c: ClassLoader?): Any? = p.readSerializable(c, SurveyLogicOperator::class.java)
}
