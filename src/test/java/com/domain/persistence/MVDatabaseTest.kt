package com.domain.persistence

import com.domain.persistence.entities.CategoryEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MVDatabaseTest {

    @Test
    fun firstOpenSeedsTheCategoriesFromTheLaunchData() = runBlocking {
        val database = MVDatabase.getInstance(RuntimeEnvironment.getApplication())
        val categories = withTimeout(20_000) { database.getJobDao().getAllCategories().first { it.isNotEmpty() } }
        val names = categories.map { it.name }
        assertTrue(names.toString(), "Popular Movies" in names)
        val tmdb = withTimeout(20_000) { database.getJobDao().getCategoriesBySource(CategoryEntity.Source.TMDB).first() }
        assertEquals(categories.count { it.source == CategoryEntity.Source.TMDB }, tmdb.size)
    }
}
