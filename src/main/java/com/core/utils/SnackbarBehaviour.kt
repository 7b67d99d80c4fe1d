/*
 * Lifts the attached view above any Snackbar in the same CoordinatorLayout. Because
 * layoutDependsOn matches Snackbar layouts, the coordinator calls onDependentViewChanged each time
 * one moves or resizes.
 */
package com.core.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import kotlin.math.min

class SnackbarBehaviour(context: Context, attributeSet: AttributeSet) :
    CoordinatorLayout.Behavior<View>() {

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // With a Snackbar 100px high at translationY 0, this gives -100 and lifts the child 100px.
        // While the Snackbar slides in at translationY 100, min keeps it at 0, so the child never
        // moves down.
        return min(0f, dependency.translationY - dependency.height).also {
            child.translationY = it
        }.let {
            true
        }
    }
}
