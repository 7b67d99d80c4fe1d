/*
 * Body of a download request; Gson writes subFormat under the key sub_format.
 */
package com.domain.network.api.openSubtitle.models

import com.google.gson.annotations.SerializedName

data class DownloadRequest(
    val file_id: Int,
    @SerializedName("sub_format")
    val subFormat: String?
)
