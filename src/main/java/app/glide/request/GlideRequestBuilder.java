package app.glide.request;

import android.content.Context;

import com.bumptech.glide.h_2;
import com.bumptech.glide.i_2;

import app.resource.f_2;
import app.resource.g;

import g4.l_2;

import n4.d_2;
import n4.j_2;

// A Glide request builder whose chainable methods return GlideRequestBuilder.
public final class GlideRequestBuilder<TranscodeType> extends h_2 {

    public GlideRequestBuilder(com.bumptech.glide.c_2 glide, i_2 requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final h_2 N(Integer model) {
        return (GlideRequestBuilder) super.N(model);
    }

    @Override
    public final h_2 O(String model) {
        this.G = model;
        this.I = true;
        return this;
    }

    @Override
    public final h_2 Q(p4.c_2 transition) {
        // Assigns the transition to F in place and returns this builder.
        this.F = transition;
        return this;
    }

    @Override
    public final w4.a_2 E(d_2 transformation) {
        // Calls C with true directly instead of super.E.
        return (GlideRequestBuilder) C(transformation, true);
    }

    @Override
    public final w4.a_2 z(g option, Object value) {
        return (GlideRequestBuilder) super.z(option, value);
    }

    @Override
    public final w4.a_2 a(w4.a_2 options) {
        // Routes to super.I_2, not super.a, so a and I_2 share one path.
        return (GlideRequestBuilder) super.I_2(options);
    }

    @Override
    public final w4.a_2 A(f_2 key) {
        return (GlideRequestBuilder) super.A(key);
    }

    @Override
    public final w4.a_2 v(int width, int height) {
        return (GlideRequestBuilder) super.v(width, height);
    }

    @Override
    public final w4.a_2 s() {
        return (GlideRequestBuilder) super.s();
    }

    @Override
    public final w4.a_2 G() {
        return (GlideRequestBuilder) super.G();
    }

    @Override
    public final w4.a_2 r() {
        return (GlideRequestBuilder) super.r();
    }

    @Override
    public final w4.a_2 t() {
        return (GlideRequestBuilder) super.t();
    }

    @Override
    public final w4.a_2 h(Class cls) {
        return (GlideRequestBuilder) super.h(cls);
    }

    @Override
    public final w4.a_2 B() {
        return (GlideRequestBuilder) super.B();
    }

    @Override
    public final w4.a_2 i(l_2 cacheStrategy) {
        return (GlideRequestBuilder) super.i(cacheStrategy);
    }

    @Override
    public final w4.a_2 j(j_2 strategy) {
        return (GlideRequestBuilder) super.j(strategy);
    }

    @Override
    public final w4.a_2 w() {
        return (GlideRequestBuilder) super.w();
    }

    @Override
    public final w4.a_2 e() {
        return (GlideRequestBuilder) super.e();
    }

    @Override
    public final Object clone() {
        // clone, g_3 and J_2 all delegate to super.J_2.
        return (GlideRequestBuilder) super.J_2();
    }

    @Override
    public final w4.a_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final w4.a_2 g_3() {
        return (GlideRequestBuilder) super.J_2();
    }

    @Override
    public final h_2 J_2() {
        return (GlideRequestBuilder) super.J_2();
    }

    @Override
    public final h_2 I_2(w4.a_2 options) {
        return (GlideRequestBuilder) super.I_2(options);
    }

    @Override
    public final h_2 H(w4.d_2 listener) {
        // The return value of super.H is dropped, and this builder is returned.
        super.H(listener);
        return this;
    }

    @Override
    public final h_2 M(c4.a_2 model) {
        // Same in-place model assignment as O, for a c4.a_2 model.
        this.G = model;
        this.I = true;
        return this;
    }
}
