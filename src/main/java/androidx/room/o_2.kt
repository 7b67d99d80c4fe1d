/*
 * Declares o_2 as an implementation of g2.f_2 with no members.
 */
package androidx.room

class o_2 : g2.f_2 {
}
