// Stand-in for Koin 2.0's getViewModel (koin-android-viewmodel for the support library is not
// served): the screen's ViewModel of type T, made once per ViewModel store.
package org.koin.android.viewmodel.ext.android

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelStoreOwner

inline fun <reified T : ViewModel> LifecycleOwner.getViewModel(): T =
    ViewModelProvider(this as ViewModelStoreOwner, ViewModelProvider.NewInstanceFactory()).get(T::class.java)
