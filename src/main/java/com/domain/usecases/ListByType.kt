/*
 * Reads every row through the database's launch DAO and emits the whole list as one Success. The
 * type held by ListByTypeParams only decides parameter equality and hashing, and it never reaches
 * the query.
 */
package com.domain.usecases

import app.result.Resource
import app.result.Success
import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params
import com.domain.persistence.MVDatabase
import kotlinx.coroutines.flow.FlowCollector

class ListByType constructor(
    val database: MVDatabase
) : BaseInteractor<Any, Params>() {

    class ListByTypeParams(
        val type: String
    ) : Params {
        override fun toString() = "Params(type=$type)"

        override fun equals(other: Any?): Boolean {
            return when (other) {
                is ListByTypeParams -> type == other.type
                else -> false
            }
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }
    }

    override suspend fun produceResults(flow: FlowCollector<Resource<Any>>, params: Params) {
        // Any Params that is not ListByTypeParams makes this cast throw ClassCastException before
        // the database is touched.
        params as ListByTypeParams
        val result = database.launchDao.getAll()
        flow.emit(Success(result))
    }

}
