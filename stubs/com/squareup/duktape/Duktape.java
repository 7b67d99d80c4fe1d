package com.squareup.duktape;

import java.io.Closeable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ConsString;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * Stand-in for duktape-android's Duktape, whose JavaScript engine is an Android-only native library that cannot
 * load on the JVM. The same members run the script on Mozilla Rhino, an engine in pure Java.
 */
public final class Duktape implements Closeable {
    private final Context context;
    private final Scriptable scope;

    private Duktape() {
        context = Context.enter();
        context.setOptimizationLevel(-1);
        scope = context.initStandardObjects();
    }

    public static Duktape create() {
        return new Duktape();
    }

    /** Evaluates the script and returns its value as a String, Double, Boolean or null, as Duktape does. */
    public synchronized Object evaluate(String script) {
        Object result = context.evaluateString(scope, script, "?", 1, null);
        if (result == null || result instanceof Undefined) return null;
        if (result instanceof ConsString) return result.toString();
        if (result instanceof Number) return ((Number) result).doubleValue();
        if (result instanceof String || result instanceof Boolean) return result;
        return Context.toString(result);
    }

    @Override
    public synchronized void close() {
        Context.exit();
    }
}
