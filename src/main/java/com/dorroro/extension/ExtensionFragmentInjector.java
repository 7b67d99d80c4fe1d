/*
 * Single-method contract that the fragment's generated component is cast to so it can run
 * injection.
 */
package com.dorroro.extension;

public interface ExtensionFragmentInjector {

    void inject();

}
