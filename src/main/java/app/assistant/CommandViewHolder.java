/*
 * Holds the title text and selection checkbox of one history row; HistoryAdapter assigns both
 * fields after inflating the row.
 */
package app.assistant;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class CommandViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    CheckBox checkBox;

    CommandViewHolder(View itemView) {
        super(itemView);
    }
}
