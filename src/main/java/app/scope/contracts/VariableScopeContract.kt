/*
 * Marker interface that extends ScopeOwnerContract and adds no members.
 */
package app.scope.contracts

interface VariableScopeContract : ScopeOwnerContract {
}
