/*
 * Declares a torrent status type that holds no fields or methods.
 */
package com.domain.network.api.alldebrid.model.Torrent;

public class ADTorrentStatus {

}
