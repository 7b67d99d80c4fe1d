/*
 * Wraps a TMDB member, exposing its name and a profile path that falls back to "". EntityBase
 * equality compares member ids only.
 */
package com.domain.persistence.entities

import com.uwetrottmann.tmdb2.entities.BaseMember

import com.domain.persistence.entities.EntityBase

data class PersonEntity(
  val member: BaseMember,
) : EntityBase {

  val avatar: String
    get() {
      return member.profile_path ?: ""
    }

  val name:String
  get() {
    return member.name
  }

  override fun equals(other: EntityBase): Boolean {
    return other is PersonEntity && member.id == other.member.id
  }
}
