/*
 * Carries the outcome of one sync: its source and the entity involved.
 */
package com.domain.usecases.base

import com.domain.persistence.entities.JobEntity
import com.domain.persistence.entities.EntityBase

class SyncResult(
    action: JobEntity.JobAction,
    val source: SyncSource,
    val entityBase: EntityBase
)
