package app.glide.request;

import android.content.Context;

import com.bumptech.glide.h_2;
import com.bumptech.glide.i_2;

import t4.f_2;
import t4.k_2;

// A custom RequestManager that returns typed request builders
// and converts incoming options into the app's custom options class.
public final class GlideRequestManager extends i_2 {

    public GlideRequestManager(com.bumptech.glide.c_2 glide, f_2 lifecycle, k_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final h_2 j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public final h_2 k() {
        return (GlideRequestBuilder) super.k();
    }


    @Override
    public final h_2 i(Class cls) {
        // Every builder made here is a GlideRequestBuilder built from fields a and c of this
        // manager.
        return new GlideRequestBuilder<>(this.a, this, cls, this.c);
    }

    @Override
    public final h_2 m(Integer model) {
        return (GlideRequestBuilder) super.m(model);
    }

    @Override
    public final h_2 n(String model) {
        return (GlideRequestBuilder) super.n(model);
    }

    @Override
    public final void q(w4.e_2 options) {
        // Options that are already GlideRequestOptions pass through. Any others are copied into a
        // new GlideRequestOptions, so the stored options are always of that class.
        if (options instanceof GlideRequestOptions) {
            super.q(options);
        } else {
            super.q(new GlideRequestOptions().a(options));
        }
    }
}
