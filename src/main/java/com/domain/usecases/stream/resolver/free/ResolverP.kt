/*
 * Resolves embed pages of the host whose address NativeLib keeps under "HostP".
 */
package com.domain.usecases.stream.resolver.free

import com.domain.nativelib.NativeLib

class ResolverP(nativeLib: NativeLib) : EmbedPageResolver(nativeLib) {
    override val name: String get() = "HostP"
}
