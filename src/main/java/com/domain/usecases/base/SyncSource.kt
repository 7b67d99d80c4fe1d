package com.domain.usecases.base

/** The name BaseUserInteractor and SyncResult use for ActionOn. */
typealias SyncSource = ActionOn
