/*
 * Gson maps paging data; only totalCount reads a renamed key, total_count.
 */
package com.server.auditor.ssh.client.synchronization.retrofit

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent JSON fields stay zero or null.
 */
data class PagingMeta(
        @field:SerializedName("total_count")
        val totalCount: Int = 0,
        val previous: String? = null,
        val offset: Int = 0,
        val next: String? = null,
        val limit: Int = 0
)
