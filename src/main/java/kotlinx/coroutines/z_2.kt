/*
 * Base continuation interceptor, stored in a coroutine context under the ContinuationInterceptor
 * key. interceptContinuation wraps each continuation in an internal i_2 bound to this interceptor,
 * and releaseInterceptedContinuation takes such a wrapper back. get and minusKey answer both the
 * plain key and polymorphic keys whose base is this key, so subclasses can be found or removed by
 * their own keys.
 */
package kotlinx.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Continuation interceptor that hands coroutine blocks to [X] for execution.
 */
@OptIn(ExperimentalStdlibApi::class)
public abstract class z_2 : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor
{
    // The cast lambda yields the element only when it is a z_2; otherwise it yields null.
    public companion object a_2:AbstractCoroutineContextKey<ContinuationInterceptor,z_2>(ContinuationInterceptor,{it as? z_2})


    // Returns false only for i2 instances and true for every other subclass.
    public open fun g0(context:CoroutineContext):Boolean=!(this is i2)





    public abstract fun X(context:CoroutineContext,block:Runnable)


    // Defaults to X; subclasses may override it.
    public open fun c0(context:CoroutineContext,block:Runnable)
    {
        X(context,block)
    }


    override fun toString():String=javaClass.simpleName+'@'+f0_2.d(this)


    public final override fun <T>interceptContinuation(continuation:Continuation<T>):Continuation<T> =kotlinx.coroutines.internal.i_2(this,continuation)





    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    public final override fun <E:CoroutineContext.Element>get(key:CoroutineContext.Key<E>):E?=if(key is AbstractCoroutineContextKey<*,*>)
{
    // A polymorphic key matches only if its base is this key and tryCast accepts this element.
    if(key.isSubKey(this.key)){val e=key.tryCast(this);if(e is CoroutineContext.Element) e as E else null}
    else null
}
    else
    {
        if(ContinuationInterceptor===key) this as E else null
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    public final override fun minusKey(key:CoroutineContext.Key<*>):CoroutineContext=if(key is AbstractCoroutineContextKey<*,*>)if(key.isSubKey(this.key)&&key.tryCast(this)!=null)
        EmptyCoroutineContext else this
            else if(ContinuationInterceptor===key)
                EmptyCoroutineContext
            else this

    public final override fun releaseInterceptedContinuation(continuation:Continuation<*>)
    {
        // Precondition: the continuation must be an i_2, as made by interceptContinuation;
        // anything else throws ClassCastException.
        val dispatched=continuation as kotlinx.coroutines.internal.i_2<*>
        // wait until the continuation is no longer claimed for reuse
        while(kotlinx.coroutines.internal.i_2.i.get(dispatched)===kotlinx.coroutines.internal.j_2.b)
        {
        }
        (kotlinx.coroutines.internal.i_2.i.get(dispatched) as? i_2<*>)?.m()
    }
}
