/*
 * Marker interface that extends ScopeContract and adds no members.
 */
package app.scope.contracts

interface FunctionScopeContract : ScopeContract {
}
