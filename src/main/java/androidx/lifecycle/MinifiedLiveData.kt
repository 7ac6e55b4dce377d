package androidx.lifecycle

/**
 * The lifecycle library's LiveData under its minified name; `d()` is [LiveData.getValue].
 */
typealias D_2<T> = LiveData<T>

/**
 * The lifecycle library's MutableLiveData under its minified name; `j(value)` is
 * [MutableLiveData.setValue] (callers read the value back at once, so it is not postValue).
 */
typealias H_2<T> = MutableLiveData<T>
