/*
 * Gson type token for the list type that RabbistreamResolver parses into.
 */
package com.domain.usecases.stream.resolver.free

import com.google.gson.reflect.TypeToken

class SourceListType : TypeToken<List<RabbistreamResolver.Source>>()
