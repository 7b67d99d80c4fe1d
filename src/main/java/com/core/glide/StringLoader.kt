package com.core.glide

import k4.f_2
import k4.n_2
import k4.o_2
import k4.r_2
import java.io.InputStream

class StringLoader(
     urlLoader: n_2<f_2, InputStream>
)  : l4.a_2<String>(urlLoader) {

     /**
      * Every string is accepted, blank ones included.
      */
     override fun a(model: String): Boolean {
        return true

    }
    class StringLoaderFactory : o_2<String, InputStream> {

        override fun a(multiFactory: r_2): n_2<String, InputStream> {
            // Reuses whatever loader the registry holds for f_2 models to InputStream.
            val loader = multiFactory.c(f_2::class.java, InputStream::class.java)
            return StringLoader(loader)
        }
    }
}
