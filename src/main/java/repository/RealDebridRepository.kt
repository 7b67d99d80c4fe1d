package repository

/**
 * The Real-Debrid API behind the torrents screen.
 */
class RealDebridRepository(val api: LoginRepository)
