package client

import androidx.paging.PagingConfig
import repository.LoginRepository

/**
 * The Real-Debrid API with the paging set-up of the downloads list.
 */
class RealDebridClient(val api: LoginRepository, val config: PagingConfig)
