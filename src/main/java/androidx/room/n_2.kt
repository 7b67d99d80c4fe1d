/*
 * Picks one of nine branches by the tag [a] and casts the captured [c], [d] and [e] to the types
 * each branch expects. Branch 1 seeds storage from JSON. It loads one object, turns each providers
 * entry into a ProviderEntity and each categories entry into a CategoryEntity, inserts them
 * through DAOs, and logs each insert's return value. The other branches pass captured values to
 * methods on an owner object, some after a preparatory call on that object. Branch 7 instead wraps
 * its values in a new g1.b_2 task and hands it to an executor.
 */
package androidx.room

import android.content.Context
import com.domain.persistence.DatabaseSeeder
import com.domain.persistence.MVDatabase
import com.domain.persistence.entities.CategoryEntity
import com.domain.persistence.entities.ProviderEntity
import com.domain.persistence.entities.ProviderSourceType
import com.domain.persistence.entities.ProviderType
import com.google.android.exoplayer2.m0_2
import app.persistence.dao.CategoryDao
import dao.ProviderDao
import retrofit2.a0_2
import retrofit2.h_2.a_2.a

// Runs one of several tasks, chosen by [a], on the captured [c], [d] and [e].
class n_2(
    val a: Int,
    val c: Any?,
    val d: Any?,
    val e: Any?
) : java.lang.Runnable {
    override fun run() {
        when (this.a) {
            0 -> {
                val target: Any? = this.c
                androidx.activity.e_2.h(target)
                throw java.lang.NullPointerException()
            }
            1 -> {
                val obj: DatabaseSeeder = this.c as DatabaseSeeder
                val context: Context = this.d as Context
                // The DAO may be null. The safe call then skips the insert and the logged value is
                // "null".
                val extra: ProviderDao? = this.e as ProviderDao?
                try {
                    val str: org.json.JSONObject = DatabaseSeeder.loadSeedData(context)
                    val jSONArray: org.json.JSONArray? =
                        str.getJSONArray("providers")
                    if (jSONArray != null) {
                        val length: Int = jSONArray.length()
                        for (i in 0..length - 1) {
                            val jSONObject: org.json.JSONObject = jSONArray.getJSONObject(i)
                            // Each provider entry needs all seven keys, and type and showType must
                            // match ProviderType and ProviderSourceType constant names exactly,
                            // case included.
                            val string: kotlin.String = jSONObject.getString("authority");
                            val string2: kotlin.String = jSONObject.getString("packageName");
                            val string3: kotlin.String = jSONObject.getString("description");
                            val string4: kotlin.String = jSONObject.getString("title");
                            val z: Boolean = jSONObject.getBoolean("selected");
                            val typeName: kotlin.String = jSONObject.getString("type");
                            val showTypeName: kotlin.String = jSONObject.getString("showType");
                            val valueOf: ProviderType =
                                ProviderType.valueOf(typeName)
                            val valueOf_: ProviderSourceType =
                                ProviderSourceType.valueOf(showTypeName)
                            // The constructor takes title (string4) before description (string3),
                            // the reverse of the order they are read in.
                            val providerEntity = ProviderEntity(
                                string,
                                string2,
                                string4,
                                string3,
                                z,
                                valueOf,
                                valueOf_
                            )
                            val sb: java.lang.StringBuilder = java.lang.StringBuilder("insert ")
                            val d: kotlin.Long? = extra?.insert(providerEntity)
                            // If insert returns 5, the log reads "insert 5 rows provider". With no
                            // DAO it reads "insert null rows provider".
                            sb.append(d.toString())
                            sb.append(" rows provider")
                            wj.a_2.b(sb.toString())
                        }
                    }
                    // Categories use a DAO taken from the database instance for this context, not
                    // the captured one, and they are processed only after every provider.
                    val categoryDao: CategoryDao? =
                        MVDatabase.Builder.getInstance(context).categoryDao()
                    val jSONArray2: org.json.JSONArray? =
                        str.getJSONArray("categories")
                    if (jSONArray2 != null) {
                        val length2: Int = jSONArray2.length()
                        for (i in 0..length2 - 1) {
                            val jSONObject2: org.json.JSONObject = jSONArray2.getJSONObject(i)
                            val string5: kotlin.String = jSONObject2.getString("category_source")
                            val string6: kotlin.String = jSONObject2.getString("category_type")
                            // category_id must be an int, and the three strings map to
                            // CategoryEntity enums by exact constant name.
                            val i2: Int = jSONObject2.getInt("category_id")
                            val string7: kotlin.String =
                                jSONObject2.getString("category_source_type")
                            val string8: kotlin.String = jSONObject2.getString("category_name")
                            val parravalueOf: CategoryEntity.Source =
                                CategoryEntity.Source.valueOf(string5)
                            val statusLabel: CategoryEntity.SourceType =
                                CategoryEntity.SourceType.valueOf(string7)
                            val categoryType: CategoryEntity.Type = CategoryEntity.Type.valueOf(string6)
                            // Arguments follow the constructor order of source, type, id, source
                            // type and name, which differs from the order they are read in.
                            val categoryEntity = CategoryEntity(
                                parravalueOf,
                                categoryType,
                                i2,
                                statusLabel,
                                string8
                            )
                            val sb2: java.lang.StringBuilder =
                                java.lang.StringBuilder("insert ")
                            val l3: kotlin.Long? = categoryDao?.insert(categoryEntity)
                            sb2.append(l3.toString())
                            sb2.append(" rows categories")
                            wj.a_2.b(sb2.toString())
                        }
                    }
                } catch (e: org.json.JSONException) {
                    // Logs the JSON error and ends the branch without rethrowing.
                    wj.a_2.a("fillWithStartingNotes: $e")
                }
            }
            2 -> {
                val openingDatabase: i8.l_2.a_2 = this.c as i8.l_2.a_2
                val target2: m0_2 = this.d as m0_2
                val extra2: k8.h_2? = (this.e as k8.h_2?)
                // Calls q on b first, then g with the captured m0_2 and the possibly null k8.h_2.
                openingDatabase.b.q()
                openingDatabase.b.g(target2, extra2)
            }
            3 -> {
                val s: q9.u_2.a_2 = this.c as q9.u_2.a_2
                val target3: q9.u_2 = this.d as q9.u_2

                // Passes the a and b fields of the q9.u_2.a_2 and the possibly null q9.n_2 to h0.
                target3.h0(s.a, s.b, this.e as q9.n_2?)
            }
            4 -> {
                val eventDispatcher: r9.b_2.a_2 = this.c as r9.b_2.a_2
                throw java.lang.NullPointerException()
            }
            5 -> {
                val playVideo: com.google.android.exoplayer2.source.rtsp.b_2 =
                    this.c as com.google.android.exoplayer2.source.rtsp.b_2
                val sessionValue: kotlin.String = this.d as kotlin.String
                val target4: com.google.android.exoplayer2.source.rtsp.a_2 =
                    (this.e as com.google.android.exoplayer2.source.rtsp.a_2)
                val playListener: com.google.android.exoplayer2.source.rtsp.f_2.c_2 =
                    (playVideo.c as lc.a_2).c as com.google.android.exoplayer2.source.rtsp.f_2.c_2
                playListener.c = sessionValue
                val videoPlayer: com.google.android.exoplayer2.source.rtsp.g.a_2? =
                    target4.n()
                val playClip: com.google.android.exoplayer2.source.rtsp.f_2 =
                    playListener.`this$0`
                // Only a non-null result of n() is stored under target4.d() and sets w. i() runs
                // on the owner in both cases.
                if (videoPlayer != null) {
                    playClip.e.k.d.put(target4.d(), videoPlayer)
                    playClip.w = true
                }
                playClip.i()
            }
            6 -> {
                val injectTransactionElement: ra.r_2.a_2 = this.c as ra.r_2.a_2
                // Calls A and then h with the captured m0_2 and nullable k8.h_2, the same two-step
                // shape as branch 2.
                injectTransactionElement.b.A()
                injectTransactionElement.b.h(this.d as m0_2, this.e as k8.h_2?)
            }
            7 -> {
                val requestManagerTreeNode: mc.g = (this.c as mc.g)
                // Wraps the Runnable and mc.h_2.b_2 in a g1.b_2 with tag 13 and passes it to a's
                // execute instead of running it here.
                requestManagerTreeNode.a.execute(
                    g1.b_2(
                        13,
                        this.d as java.lang.Runnable?,
                        this.e as mc.h_2.b_2?
                    )
                )
            }
            else -> {
                val ok_http_call: a = this.c as a
                val payload_: retrofit2.d_2 = this.d as retrofit2.d_2
                val extra: a0_2? = this.e as a0_2?
                if (ok_http_call.`this$0`.c.n()) {
                    val java_io: java.io.IOException = java.io.IOException("Canceled")
                    payload_.a(ok_http_call.`this$0`, java_io)
                    return
                }
                payload_.b(ok_http_call.`this$0`, extra)
            }
        }
    }
}
