/*
 * Parses a JSON object keyed by hash into InstanceObj values. deserialize walks the top-level
 * names with org.json, keeps only entries whose value is itself an object, and hands each to Gson
 * to bind into InstanceObj. The result always carries a non-null map, which is empty when no entry
 * qualifies.
 */
package com.domain.network.api.belrenix.model

import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

class InstantAvailabilityObject {
    var hashInstances: Map<String, InstanceObj>? = null

    class InstanceObj {
        var rd: List<Map<String, RdBean>>? = null
        class RdBean {
            var filename: String? = null
            var filesize: Long = 0
        }
    }

    companion object {
        fun deserialize(json: String): InstantAvailabilityObject {
            val root = InstantAvailabilityObject()
            // Malformed JSON makes this constructor throw JSONException.
            val jsonObject = JSONObject(json)
            // An empty JSON object makes names() return null, which is treated as an
            // empty array.
            val names: JSONArray = jsonObject.names() ?: JSONArray()
            val hashInstances = HashMap<String, InstanceObj>()
            val gson = Gson()
            for (counter in 0 until names.length()) {
                val element1: Any = jsonObject.get(names.getString(counter))
                // Non-object values are skipped, so {"a":{},"b":[]} yields a map holding only key
                // a.
                if (element1 is JSONObject) {
                    val instanceObj: InstanceObj =
                        gson.fromJson(jsonObject.get(names.getString(counter)).toString(),
                            InstanceObj::class.java)

                    hashInstances[names.getString(counter) ] = instanceObj

                }
            }

            root.hashInstances = hashInstances

            return root
        }
    }
}
