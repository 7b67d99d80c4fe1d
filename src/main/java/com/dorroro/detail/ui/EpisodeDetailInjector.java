/*
 * Component contract that EpisodeDetailBaseFragment calls once when it attaches.
 */
package com.dorroro.detail.ui;

public interface EpisodeDetailInjector {
    void injectEpisodeDetail();
}
