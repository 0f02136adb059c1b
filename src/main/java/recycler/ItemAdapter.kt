package recycler

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Adapter base of the NPS lists: rows are created for the RecyclerView that hosts them. */
abstract class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    abstract fun onCreateViewHolder(recyclerView: RecyclerView, viewType: Int): ItemViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        onCreateViewHolder(parent as RecyclerView, viewType)
}

open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)
