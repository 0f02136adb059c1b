package com.talsano.surveys.entities.survey

import android.os.Parcel
import com.talsano.surveys.entities.survey.questions.SurveyPoint

/** Shared Parcel steps of the entities; the typed list and enum reads go through survey.parcel.ParcelUtils. */
internal val entityLoader: ClassLoader? get() = SurveyPoint::class.java.classLoader

internal fun <T> Parcel.readListWith(read: (Parcel, ArrayList<T>, ClassLoader?) -> Unit): List<T> =
    ArrayList<T>().also { read(this, it, entityLoader) }

/** A null list is written as a false flag, so it reads back as null rather than empty. */
internal fun <T> Parcel.readOptionalListWith(read: (Parcel, ArrayList<T>, ClassLoader?) -> Unit): List<T>? =
    if (readBoolean()) readListWith(read) else null

internal fun Parcel.writeOptionalList(list: List<*>?) {
    writeBoolean(list != null)
    if (list != null) writeList(list)
}

internal fun Parcel.readLongOrNull(): Long? = readValue(entityLoader) as Long?

internal fun Parcel.readBooleanOrNull(): Boolean? = readValue(entityLoader) as Boolean?
