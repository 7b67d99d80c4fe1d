package app.ui.databinding

// The names the category chip binders give the chip groups of fragment_tab_categories.
val GroupsBaseBinding.groupMovies get() = moviesGroup
val GroupsBaseBinding.groupShows get() = showsGroup
val GroupsBaseBinding.groupList get() = listGroup
val GroupsBaseBinding.groupEpisode get() = episodeGroup
