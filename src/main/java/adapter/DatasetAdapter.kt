/*
 * RecyclerView adapter base whose item count always follows the current dataset, which callers may
 * replace. getItemCount is final, so subclasses cannot report a different count.
 */
package adapter

import androidx.recyclerview.widget.RecyclerView
import com.cydalia.ncc.internal.NccLinearLayout

abstract class DatasetAdapter(dataset: List<Any>) : RecyclerView.Adapter<DatasetAdapter.DatasetViewHolder>() {
    var dataset: List<Any> = dataset

    final override fun getItemCount(): Int {
        return dataset.size
    }

    class DatasetViewHolder(val view: NccLinearLayout) : RecyclerView.ViewHolder(view)
}
