/*
 * Injection entry point that takes the torrent fragment to populate.
 */
package com.dorroro.premiumservices.ui.views;

public interface TorrentFragmentComponent {
  void inject(RDTorrentFragment fragment);
}
