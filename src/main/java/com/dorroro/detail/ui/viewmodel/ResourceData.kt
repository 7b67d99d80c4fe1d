package com.dorroro.detail.ui.viewmodel

import app.result.Resource
import app.result.Success

/** The value of a Success item; null for Loading, Loaded and Failure. */
val <T> Resource<T>.successData: T?
    get() = (this as? Success<T>)?.value
