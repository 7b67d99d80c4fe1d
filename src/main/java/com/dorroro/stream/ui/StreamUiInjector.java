package com.dorroro.stream.ui;

/**
 * Cast target for the fragment component; injects the subtitle sheet.
 */
public interface StreamUiInjector {
    void injectStreamUiFragment(SubtitleBottomSheet subtitleBottomSheet);
}
