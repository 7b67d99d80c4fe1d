package com.core.domain.base

/**
 * Denotes that this class is used for parameters but has no fields.
 */
interface Params
