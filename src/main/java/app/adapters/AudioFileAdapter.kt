/*
 * Binds a list of audio files to a RecyclerView, one RenderPlayerItem per file; onCreateViewHolder
 * inflates and sizes the item view, and onBindViewHolder passes it the file at each position.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calnebex.jampad.components.RenderPlayerItem

import java.io.File

class AudioFileAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be set before the RecyclerView asks for a count, or the lateinit read throws.
     */
    lateinit var files: MutableList<File>

    override fun getItemCount(): Int {
        return files.size
    }

    override fun onBindViewHolder(personViewHolder: RecyclerView.ViewHolder, position: Int) {
        val file = files[position]

        // The cast holds because onCreateViewHolder only ever builds RenderPlayerItem views.
        personViewHolder.itemView.also { view ->
            view as RenderPlayerItem

            view.setAudioFile(file)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlainViewHolder(
            (View.inflate(
                viewGroup.context,
                // layout resource of a render player item
                2131558485,
                null
            ) as RenderPlayerItem).apply {
                // Inflating with a null parent leaves no layout params, so width and height are
                // set here.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        )
    }

}
