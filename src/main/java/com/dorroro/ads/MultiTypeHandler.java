/*
 * Serves many single-callback interfaces with one class, choosing the behaviour by the int kind
 * fixed at construction. apply, fromBundle and invoke switch on kind. apply either queries a
 * database or reads a long from a cursor. fromBundle rebuilds clipping settings, metadata,
 * ratings, a timeline period, track groups or a cue from a Bundle. invoke calls one of two
 * methods. The remaining callbacks behave the same for every kind. Each argument is cast to the
 * type its branch expects, so a kind paired with the wrong argument fails with ClassCastException.
 */
package com.dorroro.ads;

import adplayback.AdPlaybackState;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.e1_2;
import com.google.common.base.MoreObjects;

import consent.ConsentFormError;
import consent.ConsentFormLoadFailureListener;

import drm.DrmEventListener;

import encoding.Encoding;

import extractor.Extractor;
import extractor.ExtractorsFactory;

import id3.FrameDecoder;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import mediacodec.CodecInfo;
import mediacodec.CodecUtil;

import navigation.NavControllerHelper;

import persistence.EventStore;

import source.TrackGroup;
import source.TrackGroupArray;

import stream.StreamExtractor;

import text.Cue;

import util.BundleUtil;
import util.Consumer;
import util.ListenerSet;
import util.Util;

public final class MultiTypeHandler implements ConsentFormLoadFailureListener, EventStore.Function, Bundleable.Creator, ListenerSet.Event, Consumer, ExtractorsFactory, FrameDecoder.FramePredicate, CodecUtil.ScoreProvider {
    /**
     * Any kind not listed in a switch falls to that switch's default branch. An unlisted value
     * therefore selects the cursor read in apply, the cue decoder in fromBundle and the m call in
     * invoke.
     */
    public final int kind;

    public MultiTypeHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Each call returns a new one-element array holding a fresh StreamExtractor, so no two calls
     * share an extractor.
     */
    public final Extractor[] createExtractors() {
        return new Extractor[]{new StreamExtractor()};
    }

    /**
     * kind is ignored here. The argument must be a DrmEventListener.EventDispatcher, and its
     * dispatch method is called directly on the caller's thread.
     */
    @Override
    public final void accept(Object obj) {
        ((DrmEventListener.EventDispatcher) obj).dispatch();
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 1 treats the argument as an SQLiteDatabase; every other kind treats it as a Cursor.
        switch (this.kind) {
            case 1: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                Encoding encoding = EventStore.DEFAULT_ENCODING;
                // The query returns each transport context that has at least one event. DISTINCT
                // collapses the row per matching event that the join would give, so a context with
                // three events yields one row. The cursor and the DispatchingHandler(5) that reads
                // it are passed to tryWithCursor, and its result is returned.
                return EventStore.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new DispatchingHandler(5));
            }
            default: {
                Cursor cursor = (Cursor) obj;
                Encoding encoding = EventStore.DEFAULT_ENCODING;
                // Advances the cursor one row and boxes column 0 as a Long. An empty cursor yields
                // 0L, so the caller cannot tell an empty cursor from a stored zero.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : 0L;
            }
        }
    }

    // Matches the COMM and MLLT frame ids; version 2 ids only have three letters.
    @Override
    public final boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        // The uri and map are ignored; the result is the same fresh single-extractor array as the
        // no-argument overload.
        return createExtractors();
    }

    @Override
    public final int getScore(Object obj) {
        CodecInfo codecInfo = (CodecInfo) obj;
        Pattern pattern = CodecUtil.PROFILE_PATTERN;
        String name = codecInfo.name;
        // Scores 1 for names starting with OMX.google or c2.android. Other names score 0, except
        // that OMX.MTK.AUDIO.DECODER.RAW scores -1 below SDK 26. For example, that name gives -1
        // on SDK 25 and 0 on SDK 26, while c2.android.aac.decoder gives 1 on any level.
        return (name.startsWith("OMX.google") || name.startsWith("c2.android")) ? 1 : (Util.SDK_INT >= 26 || !name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 0 : -1;
    }

    /**
     * For most fields a missing key falls back to a default instead of failing. The exceptions are
     * the checkArgument calls, the requireNonNull call, and the rating-type dispatch.
     */
    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // This creator is used only by kinds 13 and 27 to decode TrackGroup bundles.
        DispatchingHandler trackGroupCreator = TrackGroup.CREATOR;
        // Only kinds 8 and 11 set typeMatches; its false start makes their checks fail unless the
        // stored type matches. Only kind 6 clears valid.
        boolean typeMatches = false;
        boolean valid = true;
        switch (this.kind) {
            case 6:
                MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
                // The start position defaults to 0 when absent, and a negative start fails the
                // check.
                long startPositionMs = bundle.getLong(MediaItem.ClippingConfiguration.keyForField(0), 0);
                NavControllerHelper.checkArgument(startPositionMs >= 0);
                clippingBuilder.a = startPositionMs;
                long endPositionMs = bundle.getLong(MediaItem.ClippingConfiguration.keyForField(1), Long.MIN_VALUE);
                // Long.MIN_VALUE, which is also the default for a missing end, is allowed through.
                // Any other negative end clears valid: an end of -5 fails, while 0 or an absent
                // key passes.
                if (endPositionMs != Long.MIN_VALUE && endPositionMs < 0) {
                    valid = false;
                }
                NavControllerHelper.checkArgument(valid);
                clippingBuilder.b = endPositionMs;
                // Each of the three flags defaults to false when its key is absent.
                clippingBuilder.c = bundle.getBoolean(MediaItem.ClippingConfiguration.keyForField(2), false);
                clippingBuilder.d = bundle.getBoolean(MediaItem.ClippingConfiguration.keyForField(3), false);
                clippingBuilder.e = bundle.getBoolean(MediaItem.ClippingConfiguration.keyForField(4), false);
                return new MediaItem.ClippingProperties(clippingBuilder);
            case 7:
                MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
                // The text fields for keys 0 to 6 are assigned unconditionally, so an absent key
                // sets the builder field to null.
                metadataBuilder.a = bundle.getCharSequence(MediaMetadata.keyForField(0));
                metadataBuilder.b = bundle.getCharSequence(MediaMetadata.keyForField(1));
                metadataBuilder.c = bundle.getCharSequence(MediaMetadata.keyForField(2));
                metadataBuilder.d = bundle.getCharSequence(MediaMetadata.keyForField(3));
                metadataBuilder.e = bundle.getCharSequence(MediaMetadata.keyForField(4));
                metadataBuilder.f = bundle.getCharSequence(MediaMetadata.keyForField(5));
                metadataBuilder.g = bundle.getCharSequence(MediaMetadata.keyForField(6));
                byte[] byteArray = bundle.getByteArray(MediaMetadata.keyForField(10));
                Integer artworkDataType = null;
                // The artwork type is boxed only when its key is present, so null marks it as
                // absent instead of being read as 0.
                if (bundle.containsKey(MediaMetadata.keyForField(29))) {
                    artworkDataType = Integer.valueOf(bundle.getInt(MediaMetadata.keyForField(29)));
                }
                // The bytes are cloned so the metadata does not hold the same array as the Bundle.
                // A missing array stays null.
                metadataBuilder.j = byteArray != null ? (byte[]) byteArray.clone() : null;
                metadataBuilder.k = artworkDataType;
                metadataBuilder.l = (Uri) bundle.getParcelable(MediaMetadata.keyForField(11));
                metadataBuilder.w = bundle.getCharSequence(MediaMetadata.keyForField(22));
                metadataBuilder.x = bundle.getCharSequence(MediaMetadata.keyForField(23));
                metadataBuilder.y = bundle.getCharSequence(MediaMetadata.keyForField(24));
                metadataBuilder.B = bundle.getCharSequence(MediaMetadata.keyForField(27));
                metadataBuilder.C = bundle.getCharSequence(MediaMetadata.keyForField(28));
                metadataBuilder.D = bundle.getCharSequence(MediaMetadata.keyForField(30));
                metadataBuilder.E = bundle.getBundle(MediaMetadata.keyForField(1000));
                // Each rating is decoded only when its key maps to a non-null nested Bundle;
                // otherwise the builder field is left as it was.
                if (bundle.containsKey(MediaMetadata.keyForField(8))) {
                    Bundle userRatingBundle = bundle.getBundle(MediaMetadata.keyForField(8));
                    if (userRatingBundle != null) {
                        metadataBuilder.h = (Rating) Rating.a.fromBundle(userRatingBundle);
                    }
                }
                if (bundle.containsKey(MediaMetadata.keyForField(9))) {
                    Bundle overallRatingBundle = bundle.getBundle(MediaMetadata.keyForField(9));
                    if (overallRatingBundle != null) {
                        metadataBuilder.i = (Rating) Rating.a.fromBundle(overallRatingBundle);
                    }
                }
                // The int and boolean fields are assigned only when present, because getInt and
                // getBoolean would turn a missing key into 0 or false and overwrite the builder's
                // value.
                if (bundle.containsKey(MediaMetadata.keyForField(12))) {
                    metadataBuilder.m = bundle.getInt(MediaMetadata.keyForField(12));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(13))) {
                    metadataBuilder.n = bundle.getInt(MediaMetadata.keyForField(13));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(14))) {
                    metadataBuilder.o = bundle.getInt(MediaMetadata.keyForField(14));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(15))) {
                    metadataBuilder.p = bundle.getBoolean(MediaMetadata.keyForField(15));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(16))) {
                    metadataBuilder.q = bundle.getInt(MediaMetadata.keyForField(16));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(17))) {
                    metadataBuilder.r = bundle.getInt(MediaMetadata.keyForField(17));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(18))) {
                    metadataBuilder.s = bundle.getInt(MediaMetadata.keyForField(18));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(19))) {
                    metadataBuilder.t = bundle.getInt(MediaMetadata.keyForField(19));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(20))) {
                    metadataBuilder.u = bundle.getInt(MediaMetadata.keyForField(20));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(21))) {
                    metadataBuilder.v = bundle.getInt(MediaMetadata.keyForField(21));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(25))) {
                    metadataBuilder.z = bundle.getInt(MediaMetadata.keyForField(25));
                }
                if (bundle.containsKey(MediaMetadata.keyForField(26))) {
                    metadataBuilder.A = bundle.getInt(MediaMetadata.keyForField(26));
                }
                return new MediaMetadata(metadataBuilder);
            case 8:
                // The type int under the base-36 key for 0 must equal 1. A missing key reads -1
                // and fails the check.
                if (bundle.getInt(Integer.toString(0, 36), -1) == 1) {
                    typeMatches = true;
                }
                NavControllerHelper.checkArgument(typeMatches);
                float percent = bundle.getFloat(Integer.toString(1, 36), -1.0f);
                // A value of -1.0f, whether stored or defaulted, selects the no-argument
                // constructor. A value of 42.5f builds a rating holding 42.5.
                return percent == -1.0f ? new PercentageRating() : new PercentageRating(percent);
            case 10:
                int ratingType = bundle.getInt(Integer.toString(0, 36), -1);
                Rating rating;
                // Dispatches on the stored type: 0 goes to HeartRating, 1 to PercentageRating, 2
                // to StarRating and 3 to ThumbRating. The same whole bundle is handed to the
                // chosen creator.
                if (ratingType != 0) {
                    if (ratingType == 1) {
                        rating = (Rating) PercentageRating.d.fromBundle(bundle);
                    } else if (ratingType == 2) {
                        rating = (Rating) StarRating.e.fromBundle(bundle);
                    } else if (ratingType == 3) {
                        rating = (Rating) ThumbRating.e.fromBundle(bundle);
                    } else {
                        // Any other type throws, including the -1 read for a missing key. For
                        // example, 7 gives the message "Unknown RatingType: 7".
                        StringBuilder sb = new StringBuilder(35);
                        sb.append("Unknown RatingType: ");
                        sb.append(ratingType);
                        throw new IllegalArgumentException(sb.toString());
                    }
                } else {
                    rating = (Rating) HeartRating.e.fromBundle(bundle);
                }
                return rating;
            case 11:
                // For a star rating the stored type must equal 2; a missing key fails the check.
                if (bundle.getInt(StarRating.keyForField(0), -1) == 2) {
                    typeMatches = true;
                }
                NavControllerHelper.checkArgument(typeMatches);
                int maxStars = bundle.getInt(StarRating.keyForField(1), 5);
                float starRating = bundle.getFloat(StarRating.keyForField(2), -1.0f);
                // maxStars defaults to 5. A -1.0f rating uses the one-argument constructor, so an
                // empty-valued bundle gives StarRating(5), and 4 with 3.0f gives StarRating(4,
                // 3.0f).
                return starRating == -1.0f ? new StarRating(maxStars) : new StarRating(maxStars, starRating);
            case 12:
                // When absent, the window index and position default to 0, the placeholder flag to
                // false, and the duration to the constant shown.
                int windowIndex = bundle.getInt(Timeline.Period.keyForField(0), 0);
                long durationUs = bundle.getLong(Timeline.Period.keyForField(1), -9223372036854775807L);
                long positionInWindowUs = bundle.getLong(Timeline.Period.keyForField(2), 0L);
                boolean isPlaceholder = bundle.getBoolean(Timeline.Period.keyForField(3));
                Bundle adStateBundle = bundle.getBundle(Timeline.Period.keyForField(4));
                // Without a nested ad-state bundle, the period uses AdPlaybackState.NONE.
                AdPlaybackState adPlaybackState = adStateBundle != null
                        ? (AdPlaybackState) AdPlaybackState.CREATOR.fromBundle(adStateBundle)
                        : AdPlaybackState.NONE;
                Timeline.Period period = new Timeline.Period();
                // The two leading arguments are passed as null because this branch reads no values
                // for them.
                period.set(null, null, windowIndex, durationUs, positionInWindowUs, adPlaybackState, isPlaceholder);
                return period;
            case 13:
                Bundle groupBundle = bundle.getBundle(Tracks.Group.keyForField(0));
                // The group bundle is mandatory: requireNonNull throws NullPointerException before
                // any decoding is done.
                Objects.requireNonNull(groupBundle);
                TrackGroup trackGroup = (TrackGroup) trackGroupCreator.fromBundle(groupBundle);
                // The missing arrays default to zero-filled arrays sized to the group. A
                // three-track group with neither key gets {0,0,0} and {false,false,false}.
                int[] trackSupport = (int[]) MoreObjects.firstNonNull(bundle.getIntArray(Tracks.Group.keyForField(1)), new int[trackGroup.length]);
                boolean[] trackSelected = (boolean[]) MoreObjects.firstNonNull(bundle.getBooleanArray(Tracks.Group.keyForField(3)), new boolean[trackGroup.length]);
                // The key-4 boolean defaults to false.
                return new Tracks.Group(trackGroup, bundle.getBoolean(Tracks.Group.keyForField(4), false), trackSupport, trackSelected);
            case 27:
                TrackGroupArray emptyArray = TrackGroupArray.EMPTY;
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                // A missing list gives a new empty TrackGroupArray. Otherwise each element is
                // decoded through TrackGroup.CREATOR.
                return parcelableArrayList == null ? new TrackGroupArray() : new TrackGroupArray((TrackGroup[]) BundleUtil.fromBundleList(trackGroupCreator, parcelableArrayList).toArray(new TrackGroup[0]));
            default:
                Cue emptyCue = Cue.EMPTY;
                // Every cue field is applied only when its key is present, so an empty bundle
                // builds a cue from the builder's initial state.
                Cue.Builder cueBuilder = new Cue.Builder();
                CharSequence charSequence = bundle.getCharSequence(Cue.keyForField(0));
                if (charSequence != null) {
                    cueBuilder.text = charSequence;
                }
                Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(Cue.keyForField(1));
                if (alignment != null) {
                    cueBuilder.textAlignment = alignment;
                }
                Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(Cue.keyForField(2));
                if (alignment2 != null) {
                    cueBuilder.multiRowAlignment = alignment2;
                }
                Bitmap bitmap = (Bitmap) bundle.getParcelable(Cue.keyForField(3));
                if (bitmap != null) {
                    cueBuilder.bitmap = bitmap;
                }
                // The line value and line type are applied only as a pair; key 4 without key 5
                // leaves both unset.
                if (bundle.containsKey(Cue.keyForField(4)) && bundle.containsKey(Cue.keyForField(5))) {
                    cueBuilder.line = bundle.getFloat(Cue.keyForField(4));
                    cueBuilder.lineType = bundle.getInt(Cue.keyForField(5));
                }
                if (bundle.containsKey(Cue.keyForField(6))) {
                    cueBuilder.lineAnchor = bundle.getInt(Cue.keyForField(6));
                }
                if (bundle.containsKey(Cue.keyForField(7))) {
                    cueBuilder.position = bundle.getFloat(Cue.keyForField(7));
                }
                if (bundle.containsKey(Cue.keyForField(8))) {
                    cueBuilder.positionAnchor = bundle.getInt(Cue.keyForField(8));
                }
                // The text size and its type also apply only as a pair, read from keys 10 and 9.
                if (bundle.containsKey(Cue.keyForField(10)) && bundle.containsKey(Cue.keyForField(9))) {
                    cueBuilder.textSize = bundle.getFloat(Cue.keyForField(10));
                    cueBuilder.textSizeType = bundle.getInt(Cue.keyForField(9));
                }
                if (bundle.containsKey(Cue.keyForField(11))) {
                    cueBuilder.size = bundle.getFloat(Cue.keyForField(11));
                }
                if (bundle.containsKey(Cue.keyForField(12))) {
                    cueBuilder.bitmapHeight = bundle.getFloat(Cue.keyForField(12));
                }
                if (bundle.containsKey(Cue.keyForField(13))) {
                    cueBuilder.windowColor = bundle.getInt(Cue.keyForField(13));
                    cueBuilder.windowColorSet = true;
                }
                // The key-14 flag overrides the step above. Key 13 alone sets the colour but ends
                // with windowColorSet false, and a true key 14 without key 13 leaves
                // windowColorSet as it was.
                if (!bundle.getBoolean(Cue.keyForField(14), false)) {
                    cueBuilder.windowColorSet = false;
                }
                if (bundle.containsKey(Cue.keyForField(15))) {
                    cueBuilder.verticalType = bundle.getInt(Cue.keyForField(15));
                }
                if (bundle.containsKey(Cue.keyForField(16))) {
                    cueBuilder.shrinkFactor = bundle.getFloat(Cue.keyForField(16));
                }
                return cueBuilder.build();
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 4 calls v on the argument, and every other kind calls m. The argument must be an
        // e1_2.c_2.
        switch (this.kind) {
            case 4:
                ((e1_2.c_2) obj).v();
                return;
            default:
                ((e1_2.c_2) obj).m();
                return;
        }
    }

    @Override
    public final void onConsentFormLoadFailure(ConsentFormError error) {
        // kind is ignored, and the error is passed unchanged to the static AdManager method.
        AdManager.onConsentFormLoadFailure(error);
    }
}
