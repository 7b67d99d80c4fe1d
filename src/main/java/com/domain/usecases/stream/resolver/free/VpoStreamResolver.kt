/*
 * Resolves embed pages of the host whose address NativeLib keeps under "VpoStream".
 */
package com.domain.usecases.stream.resolver.free

import com.domain.nativelib.NativeLib

class VpoStreamResolver(nativeLib: NativeLib) : EmbedPageResolver(nativeLib) {
    override val name: String get() = "VpoStream"
}
