package tvdb

/**
 * A series as TheTVDB returns it. The entities only take it as a source to convert from; none of
 * its fields is read.
 */
class TvdbSeries
