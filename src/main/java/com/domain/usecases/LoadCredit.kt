package com.domain.usecases

import com.core.domain.base.BaseInteractor
import com.core.domain.base.Params
import com.uwetrottmann.tmdb2.entities.Credit
import kotlinx.coroutines.flow.FlowCollector
import app.result.Resource
import app.result.Success

class LoadCredit(
    private val tmdbClient: com.adcolony.sdk.m_2
) :
    BaseInteractor<Credit, LoadCredit.CreditParams>() {

    override suspend fun run(
        collector: FlowCollector<Resource<Credit>>,
        params: CreditParams
    ) {

        val res = (tmdbClient.a as z5.a_2).a().b(qf.a_2::class.java).a(params.creditId).k()

        // Called for its effect before b is read.
        res?.a()

        // A null result or a null b both throw "Credit not found", so the collector only ever
        // receives a Credit.
        val credit = (res?.b as Credit?) ?: throw Throwable("Credit not found")

        collector.emit(Success(credit))
    }


    data class CreditParams(
        val creditId: String
    ) : Params {
        override fun toString() = "Params(credit_id=$creditId)"
    }
}
