package util

/** This text, unless it is null or blank; then the fallback. */
fun String?.orFallback(fallback: String): String = if (isNullOrBlank()) fallback else this
