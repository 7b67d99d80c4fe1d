/*
 * Orders Language objects by language_name through CursorUtils.compareStrings.
 */
package com.domain.usecases

import com.domain.network.api.openSubtitle.models.Language
import utils.CursorUtils

class LanguageNameComparator : Comparator<Language> {
    override fun compare(o1: Language, o2: Language): Int =
        CursorUtils.compareStrings(o1.language_name, o2.language_name)
}
