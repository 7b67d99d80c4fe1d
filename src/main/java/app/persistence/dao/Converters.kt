package app.persistence.dao

import org.json.JSONArray

/**
 * Stores a list of strings (genres, directors, writers, stars) in one TEXT column. fromStringList
 * writes the list as a JSON array, toStringList reads it back; NULL stays null both ways.
 */
object Converters {

    @JvmStatic
    fun toStringList(value: String?): List<String>? {
        if (value == null) return null
        val array = JSONArray(value)
        val list = ArrayList<String>(array.length())
        for (i in 0 until array.length()) {
            list.add(array.getString(i))
        }
        return list
    }

    @JvmStatic
    fun fromStringList(list: List<String>?): String? {
        if (list == null) return null
        return JSONArray(list).toString()
    }
}
