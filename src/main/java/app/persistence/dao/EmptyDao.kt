/*
 * Marker DAO interface with no members; implementing it adds no methods.
 */
package app.persistence.dao

interface EmptyDao
