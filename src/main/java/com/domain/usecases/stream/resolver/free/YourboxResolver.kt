/*
 * Resolves embed pages of the host whose address NativeLib keeps under "Yourbox".
 */
package com.domain.usecases.stream.resolver.free

import com.domain.nativelib.NativeLib

class YourboxResolver(nativeLib: NativeLib) : EmbedPageResolver(nativeLib) {
    override val name: String get() = "Yourbox"
}
