package com.domain.persistence.entities

/**
 * Common type of the items the app lists and stores (movies, shows, seasons, episodes, people,
 * streams, jobs). equals(EntityBase) tells whether two items stand for the same thing, whatever
 * their local state.
 */
interface EntityBase {
    fun equals(other: EntityBase): Boolean
}
