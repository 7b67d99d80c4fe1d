/*
 * Component contract whose injectVideos VideosBaseFragment calls once during attach.
 */
package com.dorroro.detail.ui;

public interface VideosInjector {
    void injectVideos();
}
