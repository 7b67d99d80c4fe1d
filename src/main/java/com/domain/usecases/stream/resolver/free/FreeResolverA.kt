/*
 * Resolves embed pages of the host whose address NativeLib keeps under "FreeA".
 */
package com.domain.usecases.stream.resolver.free

import com.domain.nativelib.NativeLib

class FreeResolverA(nativeLib: NativeLib) : EmbedPageResolver(nativeLib) {
    override val name: String get() = "FreeA"
}
