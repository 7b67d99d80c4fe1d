package com.dorroro.stream.ui;

/**
 * Cast target for the fragment component; injects the stream list screen.
 */
public interface StreamFragmentInjector {
    void injectStreamFragment(StreamFragment streamFragment);
}
