/*
 * A single-row RecyclerView adapter that shows the header of a matrix question. The title and
 * introduction are rendered from HTML, and all three texts take the scheme's question colour.
 */
package click

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.arobs.trackgps.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/** The first row of a matrix: its title, introduction and, when mandatory, the required label. */
class IntroductionItem(
    private val intro: String,
    private val title: String,
    private val requiredText: String?,
    private val colorScheme: MicroColorScheme,
) : RecyclerView.Adapter<IntroductionItem.IntroductionViewHolder>() {

    class IntroductionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.item_micro_matrix_introduction_title)
        val introView: TextView = view.findViewById(R.id.item_micro_matrix_introduction_text)
        val requiredView: TextView = view.findViewById(R.id.item_micro_matrix_introduction_required)
    }

    /**
     * The count is fixed at one row, so onBindViewHolder only ever sees position 0 and ignores it.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = IntroductionViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_micro_matrix_introduction, parent, false),
    )

    override fun onBindViewHolder(holder: IntroductionViewHolder, position: Int) {
        holder.titleView.text = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_COMPACT)
        holder.introView.text = HtmlCompat.fromHtml(intro, HtmlCompat.FROM_HTML_MODE_COMPACT)
        // An empty introduction is hidden so that it takes no space. The title stays visible even
        // when it is empty.
        holder.introView.isVisible = intro.isNotEmpty()
        holder.requiredView.text = requiredText
        // The label shows only when requiredText is non-null. An empty string would still make it
        // visible, with no text.
        holder.requiredView.isVisible = requiredText != null
        listOf(holder.titleView, holder.introView, holder.requiredView).forEach { it.setTextColor(colorScheme.question) }
    }
}
