/*
 * Gathers many small callback implementations in one final class, so one instance can be handed to
 * any of the interfaces it implements. The kind value chosen at construction selects the branch
 * taken in apply, g, f and d. The methods invoke, c, a, accept, e and h behave the same for every
 * kind, while release and b do nothing. Most methods take an untyped argument and cast it, so a
 * wrong argument type fails at run time with a ClassCastException rather than at compile time.
 */
package app.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c9.c0;

import com.google.android.exoplayer2.e1_2;
import com.google.android.exoplayer2.h_2;
import com.google.android.exoplayer2.n0_2;
import com.google.android.exoplayer2.p1_2;
import com.google.android.exoplayer2.q1_2;
import com.google.android.exoplayer2.r0_2;
import com.google.firebase.FirebaseCommonRegistrar;

import d8.p_2;

import dd.d_2;

import e9.s;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import oj.k_2;

import q9.b0_2;
import q9.j0_2;

import qa.f_2;
import qa.n_2;
import qa.q_2;

import s8.c_2;
import s8.e_2;

import sj.j_2;

public final class DelegatingHandler implements j_2, p_2.a_2, h_2.a_2, l8.j_2.b_2, q_2.a_2, c_2.a_2.a_3,
                                          s8.h_2, s.f_2, f_2, nd.f_2.a_2, hd.a_2.a_3,
                                          uc.a_2.a_3 {
    /**
     * Fixed at construction; only apply, g, f and d read it, each matching it against its own case
     * numbers and falling back to a default branch.
     */
    public final int kind;

    public DelegatingHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Casts the argument and calls v on it; any effect comes from that call alone.
     */
    @Override
    public void invoke(@NonNull @SuppressWarnings("NullableProblems") Object arg0) {
        e1_2.c_2 listener = (e1_2.c_2) arg0;
        listener.v();
    }

    /**
     * Ignores both the uri and the response headers, and each call builds a new one-element array
     * with a fresh c0, so no two callers share an instance.
     */
    @NonNull
    @Override
    public e_2[] c(@NonNull @SuppressWarnings("NullableProblems") Uri uri,
                   @NonNull @SuppressWarnings("NullableProblems") Map responseHeaders) {
        return createExtractorArray();
    }

    public e_2[] createExtractorArray() {
        return new e_2[]{
            new c0()
        };
    }

    @Override
    public void release() {
        // do nothing
    }

    /**
     * Looks up the static isAvailable method reflectively and invokes it with a null receiver.
     * Only a Boolean TRUE result returns the constructor that takes an int; false, null or any
     * other result gives null. asSubclass throws ClassCastException if the class is not an e_2,
     * and reflection failures surface as the declared checked exceptions.
     */
    @Override
    public Constructor<? extends e_2> a() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Reading these static fields makes sure both classes are initialized first.
        int[] order = c_2.a;
        n_2 loader = com.google.android.exoplayer2.ext.flac.f_2.a;
        return Boolean.TRUE.equals(com.google.android.exoplayer2.ext.flac.f_2.class.getMethod("isAvailable").invoke(null))
                ? com.google.android.exoplayer2.ext.flac.e_2.class.asSubclass(e_2.class).getConstructor(int.class)
                : null;
    }

    /**
     * Each branch treats the argument as a Cursor and none of them closes it, so closing stays
     * with the caller.
     */
    @Nullable
    @Override
    public Object apply(@NonNull @SuppressWarnings("NullableProblems") Object object) {
        switch (kind) {
            // Moves to the next row and returns column 0 as a boxed Long, or null when there is no
            // row; on a fresh cursor this reads the first row.
            case 1: {
                t7.b_2 logger = p_2.g;
                final Cursor cursor = (Cursor) object;
                if (cursor.moveToNext()) {
                    return cursor.getLong(0);
                } else {
                    return null;
                }
            }
            // Uses only the row count and leaves the cursor position untouched: a count of 0 gives
            // false and a count of 3 gives true.
            case 2: {
                t7.b_2 logger = p_2.g;
                final Cursor cursor = (Cursor) object;
                int count = cursor.getCount();
                return count > 0;
            }
            // Returns whether a next row exists, and moves onto that row as a side effect.
            default: {
                final Cursor cursor = (Cursor) object;
                return cursor.moveToNext();
            }
        }
    }

    /**
     * Casts the argument and calls release on its b field; a null b ends in a
     * NullPointerException.
     */
    @Override
    public void accept(@NonNull @SuppressWarnings("NullableProblems") Object o) {
        b0_2.b_2 audioFocusManager = (b0_2.b_2) o;
        audioFocusManager.b.release();
    }

    /**
     * Rebuilds an object from a Bundle, with kind choosing which type to read; an absent key falls
     * back to the default passed to its getter.
     */
    @Override
    @NonNull
    public h_2 g(@NonNull @SuppressWarnings("NullableProblems") Bundle bundle) {
        // The default branch is written first, but Java still matches the numbered cases below it;
        // any kind other than 5, 6, 8, 9 and 19 lands here.
        switch (kind) {
            default: {
                // Integer.toString(0, 36) is "0" and Integer.toString(1, 36) is "1", so the nested
                // bundle and the int array are stored under those keys. Both are required, and
                // requireNonNull throws a NullPointerException when either is absent.
                Bundle audioFormatBundle = bundle.getBundle(Integer.toString(0, 36));
                Objects.requireNonNull(audioFormatBundle);
                j0_2 audioFormat = (j0_2) j0_2.g.g(audioFormatBundle);
                int[] channelMap = bundle.getIntArray(Integer.toString(1, 36));
                Objects.requireNonNull(channelMap);
                // An empty array maps to the shared empty list; otherwise the whole array is
                // wrapped, so {4, 2, 7} passes the range 0 to 3.
                return new ma.j_2(audioFormat, channelMap.length == 0
                        ? Collections.emptyList()
                        : new com.google.common.primitives.a_2.a_3(channelMap, 0, channelMap.length));
            }
            case 5: {
                // An absent type key yields -1, so the condition passed to ah.n_2.B is false both
                // when the key is missing and when any value other than 0 is stored.
                int type = bundle.getInt(n0_2.a(0), -1);
                ah.n_2.B(type == 0);
                boolean exposeCea608WhenMissingDeclarations = bundle.getBoolean(n0_2.a(1), false);
                // The second flag is read only when the first one is true; otherwise the
                // no-argument constructor is used and any value stored under n0_2.a(2) is ignored.
                if (exposeCea608WhenMissingDeclarations) {
                    boolean applyEmbeddedFormatProfileLevel = bundle.getBoolean(n0_2.a(2), false);
                    return new n0_2(applyEmbeddedFormatProfileLevel);
                } else {
                    return new n0_2();
                }
            }
            case 6: {
                // Each absent value falls back to the default shown, and the five values go to the
                // constructor in the order they are read.
                long targetOffsetMs = bundle.getLong(r0_2.f_2.a(0), -9223372036854775807L);
                long minOffsetMs = bundle.getLong(r0_2.f_2.a(1), -9223372036854775807L);
                long maxOffsetMs = bundle.getLong(r0_2.f_2.a(2), -9223372036854775807L);
                float minPlaybackSpeed = bundle.getFloat(r0_2.f_2.a(3), -3.4028235E38f);
                float maxPlaybackSpeed = bundle.getFloat(r0_2.f_2.a(4), -3.4028235E38f);
                return new r0_2.f_2(targetOffsetMs, minOffsetMs, maxOffsetMs, minPlaybackSpeed, maxPlaybackSpeed);
            }
            case 8: {
                int type = bundle.getInt(p1_2.a(0), -1);
                // Same layout as case 5, except the stored type must equal 3.
                ah.n_2.B(type == 3);
                boolean soft = bundle.getBoolean(p1_2.a(1), false);
                if (soft) {
                    boolean dropNonBasicPictures = bundle.getBoolean(p1_2.a(2), false);
                    return new p1_2(dropNonBasicPictures);
                } else {
                    return new p1_2();
                }
            }
            case 9: {
                // The nested timeline bundle is optional: when it is absent, timeline stays null
                // instead of being decoded.
                Bundle timelineBundle = bundle.getBundle(q1_2.c_2.c(1));
                r0_2 timeline =
                        timelineBundle != null ? (r0_2) r0_2.i.g(timelineBundle) : null;
                long positionMs = bundle.getLong(q1_2.c_2.c(2), -9223372036854775807L);
                long durationMs = bundle.getLong(q1_2.c_2.c(3), -9223372036854775807L);
                long bufferedPositionMs = bundle.getLong(q1_2.c_2.c(4), -9223372036854775807L);
                boolean isPlaying = bundle.getBoolean(q1_2.c_2.c(5), false);
                boolean isLoading = bundle.getBoolean(q1_2.c_2.c(6), false);
                // The live configuration is likewise decoded only when its bundle exists.
                Bundle liveConfigurationBundle = bundle.getBundle(q1_2.c_2.c(7));
                r0_2.f_2 liveConfiguration =
                        liveConfigurationBundle != null
                                ? (r0_2.f_2) r0_2.f_2.h.g(liveConfigurationBundle)
                                : null;
                boolean isPlayingAd = bundle.getBoolean(q1_2.c_2.c(8), false);
                // Unlike the time values around them, these four default to 0 rather than to the
                // large negative default.
                long contentPositionMs = bundle.getLong(q1_2.c_2.c(9), 0L);
                long adPositionMs = bundle.getLong(q1_2.c_2.c(10), -9223372036854775807L);
                int adGroupIndex = bundle.getInt(q1_2.c_2.c(11), 0);
                int adIndexInAdGroup = bundle.getInt(q1_2.c_2.c(12), 0);
                long contentPositionMsSupplierValue = bundle.getLong(q1_2.c_2.c(13), 0L);
                // The object is built in two steps: d receives every value read above except the
                // isPlayingAd flag, which is assigned to m only after d returns.
                q1_2.c_2 playbackStateCompat = new q1_2.c_2();
                playbackStateCompat.d(
                    q1_2.c_2.t,
                        timeline,
                        null,
                        positionMs,
                        durationMs,
                        bufferedPositionMs,
                        isPlaying,
                        isLoading,
                        liveConfiguration,
                        contentPositionMs,
                        adPositionMs,
                        adGroupIndex,
                        adIndexInAdGroup,
                        contentPositionMsSupplierValue
                );
                playbackStateCompat.m = isPlayingAd;
                return playbackStateCompat;
            }
            case 19: {
                // A missing list yields a zero-length array; otherwise each bundle is decoded in
                // list order, so index i of the array matches element i of the list.
                ArrayList<Bundle> periodBundles = bundle.getParcelableArrayList(r9.a_2.b(1));
                r9.a_2.a_3[] periods =
                        periodBundles == null
                                ? new r9.a_2.a_3[0]
                                : new r9.a_2.a_3[periodBundles.size()];
                if (periodBundles != null) {
                    for (int i = 0; i < periodBundles.size(); i++) {
                        periods[i] = (r9.a_2.a_3) r9.a_2.a_3.j.g(periodBundles.get(i));
                    }
                }
                long durationUs = bundle.getLong(r9.a_2.b(2), 0L);
                long durationUs2 = bundle.getLong(r9.a_2.b(3), -9223372036854775807L);
                // Bundle.getInt returns 0 when this key is absent.
                int adPlaybackState2 = bundle.getInt(r9.a_2.b(4));
                // The first constructor argument is always null here.
                return new r9.a_2(
                    null, periods, durationUs, durationUs2, adPlaybackState2);
            }
        }
    }

    @Override
    public void b(@NonNull @SuppressWarnings("NullableProblems") hd.b_2 value) {
        // do nothing
    }

    /**
     * Scores a codec by its name alone: a name starting with the case-sensitive prefix OMX.google
     * scores 1 and every other name scores 0, so "OMX.google.aac.decoder" gives 1 while
     * "c2.android.aac.decoder" gives 0.
     */
    @Override
    public int e(@NonNull @SuppressWarnings("NullableProblems") Object object) {
        final int priority = 0;
        final e9.n_2 codec = (e9.n_2) object;
        Pattern pattern = s.a;
        String codecName = codec.a;
        return codecName.startsWith("OMX.google") ? 1 : priority;
    }

    @Override
    public String f(Context context) {
        switch (kind) {
            // Converts the target SDK level to decimal text, so 33 becomes "33"; a null
            // ApplicationInfo leaves the empty string.
            case 22: {
                String sourceString = "";
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    sourceString = String.valueOf(applicationInfo.targetSdkVersion);
                }
                return sourceString;
            }
            default: {
                // getInstallerPackageName returns null when no installer is recorded. That case
                // maps to the empty string instead of being passed to FirebaseCommonRegistrar.a.
                String installer = context.getPackageManager()
                        .getInstallerPackageName(context.getPackageName());
                String sourceString = installer != null
                        ? FirebaseCommonRegistrar.a(installer)
                        : "";
                return sourceString;
            }
        }
    }

    /**
     * Kinds 25 and 26 and the default branch each hand the reader to a different uc.a_2 method,
     * while kind 27 parses the object here.
     */
    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public Object d(@NonNull @SuppressWarnings("NullableProblems") JsonReader jsonReader) throws IOException {
        switch (kind) {
            case 25:
                return uc.a_2.e(jsonReader);
            case 26:
                return uc.a_2.b(jsonReader);
            case 27: {
                String arch = null;
                String libraryName = null;
                String buildId = null;
                d_2 encoder = uc.a_2.a;
                final JsonReader reader = jsonReader;
                // Consumes one whole JSON object, from its opening brace to its closing brace, so
                // the reader ends just after it. Values under any name other than the three known
                // ones are skipped, nested objects and arrays included, and a repeated name keeps
                // its last value.
                reader.beginObject();
                while (reader.hasNext()) {
                    String propertyName = reader.nextName();
                    switch (propertyName) {
                        default:
                            reader.skipValue();
                            break;
                        case "arch":
                            arch = reader.nextString();
                            if (arch == null) {
                                throw new NullPointerException("Null arch");
                            }
                            break;
                        case "libraryName":
                            libraryName = reader.nextString();
                            if (libraryName == null) {
                                throw new NullPointerException("Null libraryName");
                            }
                            break;
                        case "buildId":
                            buildId = reader.nextString();
                            if (buildId == null) {
                                throw new NullPointerException("Null buildId");
                            }
                            break;
                    }
                }
                reader.endObject();
                // Collects the name of each absent field in a fixed order; with only arch present
                // the message becomes "Missing required properties: libraryName buildId".
                String missing = "";
                if (arch == null) {
                    missing = missing.concat(" arch");
                }
                if (libraryName == null) {
                    missing = missing.concat(" libraryName");
                }
                if (buildId == null) {
                    missing = missing + " buildId";
                }
                // A value is returned only when all three fields were found.
                if (missing.isEmpty()) {
                    tc.d_2 AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage =
                            new tc.d_2(
                            arch, libraryName, buildId);
                    return AutoValue_CrashlyticsReport_Session_Event_Application_Execution_BinaryImage;
                }
                throw new IllegalStateException("Missing required properties:".concat(missing));
            }
            default:
                return uc.a_2.a(jsonReader);
        }
    }

    /**
     * Passes the argument straight to k_2.v and returns its result unchanged.
     */
    @Override
    @NonNull
    public Object h(@NonNull @SuppressWarnings("NullableProblems") sj.e_2 value) {
        final sj.e_2 body = value;
        return k_2.v(body);
    }

}
