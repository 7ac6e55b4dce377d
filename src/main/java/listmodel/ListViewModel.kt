/*
 * Holds a plain item list and a LiveData of visible items; visibleItems is the same LiveData
 * object as mutableVisibleItems.
 */
package listmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ListViewModel : ViewModel(){
val items :ArrayList<Any> = ArrayList()
    val mutableVisibleItems: MutableLiveData<List<Any>> = MutableLiveData()
    val visibleItems: MutableLiveData<List<Any>> = mutableVisibleItems
}
