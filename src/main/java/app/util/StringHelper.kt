package app.util

import android.graphics.Canvas
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Type

inline fun Float.transitionFloat(offset: Float, scale: Float, base: Float): Float {
    return (this - offset) * scale + base
}

inline fun CharSequence.asCharAt(index: Int, transform: (Char) -> Any?): Any? {
    return transform(this[index])
}

inline fun RecyclerView.requestState(builder: StringBuilder): String {
    builder.append(" " + this + ", adapter:" + adapter + ", layout:" + layoutManager + ", context:" + context)
    return builder.toString()
}

inline fun Class<*>.appendSimpleNames(builder: StringBuilder, middle: String, suffix: String): String {
    builder.append(simpleName)
    builder.append(middle)
    builder.append(simpleName)
    builder.append(suffix)
    return builder.toString()
}

inline fun String.insertInt(next: Int): String {
    return "$this$next"
}

inline fun String.insertLong(next: Long): String {
    return "$this$next"
}

inline fun String.insertStrings(middle: String, next: String): String {
    return "$this$middle$next"
}

inline fun String.insertType(type: Type): String {
    return "$this$type"
}

inline fun StringBuilder.appendStrings(first: String, second: String): String {
    append(first)
    append(second)
    return toString()
}

inline fun String.buildStringBuilder(): StringBuilder {
    return StringBuilder().append(this)
}

inline fun String.buildStringBuilder(value: Int, suffix: String): StringBuilder {
    return StringBuilder().append(this).append(value).append(suffix)
}

inline fun String.buildStringBuilder(next: String): StringBuilder {
    return StringBuilder().append(this).append(next)
}

/**
 * Puts a new empty list under [key] and returns it.
 */
fun <K, V> LinkedHashMap<K, ArrayList<V>>.putNewList(key: K): ArrayList<V> {
    val list = ArrayList<V>()
    put(key, list)
    return list
}

/**
 * Puts a new empty list under [key] and returns it.
 */
fun <K, V> MutableMap<K, ArrayList<V>>.putNewList(key: K): ArrayList<V> {
    val list = ArrayList<V>()
    put(key, list)
    return list
}

inline fun Canvas.restoreSaveCount(saveCount: Int) {
    restoreToCount(saveCount)
}

inline fun String.logFragment(fragment: Fragment, tag: String) {
    Log.v(tag, "$this$fragment")
}

inline fun String.insertInt(next: Int, suffix: String): String {
    return "$this$next$suffix"
}

inline fun String.insertFragment(fragment: Fragment, suffix: String): String {
    return "$this$fragment$suffix"
}

inline fun String.insertString(next: String): String {
    return "$this$next"
}
