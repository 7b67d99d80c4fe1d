/*
 * Wraps the page number that BrowsePagingSource uses as its paging key.
 */
package com.dorroro.home.ui.browse.paging

class PageKey(val pageNumber: Int)
