package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import telsanix.all.R

/**
 * A row at the end of the last rides list: a progress while a page loads, a retry button when it
 * failed ([retry] loads it again).
 */
class RidesLoadStateAdapter(private val retry: () -> Unit) : LoadStateAdapter<RidesLoadStateAdapter.StateViewHolder>() {

    class StateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val progress: ProgressBar = view.findViewById(R.id.rides_load_progress)
        val retry: Button = view.findViewById(R.id.rides_load_retry)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): StateViewHolder =
        StateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_rides_load_state, parent, false))

    override fun onBindViewHolder(holder: StateViewHolder, loadState: LoadState) {
        holder.progress.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
        holder.retry.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
        holder.retry.text = Localization.string("core", "retry")
        holder.retry.setOnClickListener { retry() }
    }
}
