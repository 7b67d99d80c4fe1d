/*
 * Component contract that CreditDetailBaseFragment casts to and calls once during attach.
 */
package com.dorroro.detail.ui;

public interface CreditDetailInjector {
    void inject();
}
