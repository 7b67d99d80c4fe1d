package com.domain.usecases

import app.persistence.dao.EpisodeDao
import app.persistence.dao.ShowDao
import com.domain.persistence.MVDatabase

// The names the remove jobs read the show and episode DAOs by.
val MVDatabase.watchlistDao: ShowDao get() = getWatchDao()
val MVDatabase.episodeDao: EpisodeDao get() = getShowDao()
