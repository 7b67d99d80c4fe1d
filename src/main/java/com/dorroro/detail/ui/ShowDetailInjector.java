package com.dorroro.detail.ui;

/**
 * Component contract that receives the ShowDetailFragment instance to inject on attach.
 */
public interface ShowDetailInjector {

    void injectShowDetail(ShowDetailFragment f);
}
