package app.glide.request;

import app.resource.f_2;
import app.resource.g;

import g4.l_2;

import n4.d_2;
import n4.j_2;

import w4.e_2;

// A Glide request options implementation whose chainable methods return
// instances of GlideRequestOptions for type safety.
public final class GlideRequestOptions extends e_2 {

    @Override
    public final w4.a_2 E(d_2 transformation) {
        // Calls C with true directly instead of super.E.
        return (GlideRequestOptions) C(transformation, true);
    }

    @Override
    public final w4.a_2 z(g option, Object value) {
        return (GlideRequestOptions) super.z(option, value);
    }

    /**
     * GlideRequestManager.q uses this to copy options of another class into a GlideRequestOptions.
     */
    @Override
    public final GlideRequestOptions a(w4.a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final w4.a_2 A(f_2 key) {
        return (GlideRequestOptions) super.A(key);
    }

    @Override
    public final w4.a_2 v(int width, int height) {
        return (GlideRequestOptions) super.v(width, height);
    }

    @Override
    public final w4.a_2 s() {
        return (GlideRequestOptions) super.s();
    }

    @Override
    public final w4.a_2 G() {
        return (GlideRequestOptions) super.G();
    }

    @Override
    public final w4.a_2 o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public final w4.a_2 t() {
        return (GlideRequestOptions) super.t();
    }

    @Override
    public final w4.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final w4.a_2 r() {
        return (GlideRequestOptions) super.r();
    }

    @Override
    public final w4.a_2 h(Class cls) {
        return (GlideRequestOptions) super.h(cls);
    }

    @Override
    public final w4.a_2 B() {
        return (GlideRequestOptions) super.B();
    }

    @Override
    public final w4.a_2 i(l_2 cacheStrategy) {
        return (GlideRequestOptions) super.i(cacheStrategy);
    }

    @Override
    public final w4.a_2 j(j_2 strategy) {
        return (GlideRequestOptions) super.j(strategy);
    }

    @Override
    public final w4.a_2 w() {
        return (GlideRequestOptions) super.w();
    }

    @Override
    public final w4.a_2 e() {
        return (GlideRequestOptions) super.e();
    }

    @Override
    public final Object clone() {
        // clone and g_3 both go through super.g_3, so they give the same result.
        return (GlideRequestOptions) super.g_3();
    }

    /**
     * Sets u on this instance and returns it, without delegating to the superclass.
     */
    @Override
    public final w4.a_2 q() {
        this.u = true;
        return this;
    }

    @Override
    public final w4.a_2 m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final w4.a_2 d() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    public final w4.a_2 g_3() {
        return (GlideRequestOptions) super.g_3();
    }
}
