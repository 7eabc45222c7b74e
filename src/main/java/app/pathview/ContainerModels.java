/*
 * A RecyclerView adapter with stable ids and selection shows a mixed list of snippets, packages
 * and section headers. Each entry's type chooses the view holder in onCreateViewHolder and the id
 * source in getItemId. Before each bind, bindItem pushes the current highlight words into the
 * holder, and for packages also the animation delay. dim and undim change a package row's scale
 * and alpha through setEmphasis. ContainerEntry wraps one snippet, package or header title, and
 * its type is decided by which field is non-null.
 */
package app.pathview;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.groups.ItemInteractListener;
import app.hosts.viewholders.BaseHeaderViewHolder;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import app.hosts.viewholders.SwivelItemViewHolder;
import app.listitems.SnippetViewHolder;
import app.sftp.ui.SelectableAdapter;
import app.ui.ColorSpanHelper;
import app.ui.binding.SnippetHolderItemBinding;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.models.PackageItem;
import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.List;

public class ContainerModels extends SelectableAdapter {

    /**
     * Handed to every snippet and package holder this adapter creates.
     */
    private final ItemInteractListener tracker;
    private final View.OnDragListener dragListener;
    /**
     * Starts empty, so rows bind without highlighting until setHighlights is called.
     */
    private String[] highlights = new String[0];
    /**
     * Untyped list; each element is cast to ContainerEntry wherever it is read.
     */
    private List items;
    private long selectedId;
    private long animationDelay;

    /**
     * Stable ids are switched on, so getItemId must return the same value for the same entry; it
     * returns the wrapped item's hash code.
     */
    ContainerModels(List arr, ItemInteractListener tracker, View.OnDragListener listener) {
        this.items = arr;
        this.tracker = tracker;
        this.dragListener = listener;
        setHasStableIds(true);
    }

    /**
     * Linear scan over ids. It returns null rather than -1 when no entry matches, so callers must
     * handle a null Integer. Equal hash codes resolve to the first matching position.
     */
    @Override
    protected Integer findPosition(long id) {
        for (int i = 0; i < items.size(); i++) {
            if (getItemId(i) == id)
                return i;
        }
        return null;
    }

    public long getSelectedId() {
        return selectedId;
    }

    /**
     * Highlights and the delay are set before bind so the holder's bindData already sees them.
     * Header holders receive neither.
     */
    public void bindItem(BaseViewHolder holder, int i) {
        if (holder instanceof SnippetViewHolder)
            ((SnippetViewHolder) holder).setHighlightWords(highlights);
        else if (holder instanceof PackageViewHolder) {
            ((PackageViewHolder) holder).setHighlightsList(highlights);
            ((PackageViewHolder) holder).animationDelay = animationDelay;
        }

        holder.bind((ContainerEntry) items.get(i), isSelected(i));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        BaseViewHolder holder = null;
        // viewType matches ContainerEntry.getType: 0 is a snippet, 1 is a package and -1 is a
        // header. Any other value leaves the holder null.
        switch (viewType) {
            case 0:
                SnippetHolderItemBinding binding = SnippetHolderItemBinding.inflate(from, parent, false);
                holder = new SnippetViewHolder(binding, tracker, dragListener);
                break;
            case 1:
                View packageView = from.inflate(R.layout.new_hosts_recycler_item, parent, false);
                TextView header = packageView.findViewById(R.id.header_text);
                TextView footer = packageView.findViewById(R.id.footer_text);
                packageView.findViewById(R.id.additional_clickable_info).setVisibility(View.GONE);
                // findViewById returns null when the layout lacks the id, so ellipsizing is
                // applied only when the view exists.
                if (header != null)
                    header.setEllipsize(TextUtils.TruncateAt.END);
                if (footer != null)
                    footer.setEllipsize(TextUtils.TruncateAt.END);
                holder = new PackageViewHolder(packageView, tracker, dragListener);
                break;
            case -1:
                View headerView = from.inflate(R.layout.snippets_header, parent, false);
                holder = new HeaderViewHolder(headerView);
                break;
        }
        return holder;
    }

    /** The wait before a package row's scale animation starts (the drop highlight's). */
    public void setAnimationDelay(long delay) {
        animationDelay = delay;
    }

    public void setSelectedId(long id) {
        selectedId = id;
    }

    /**
     * Emphasis 1.0 animates the row back to rest scale if it is not already there, and restores
     * full alpha.
     */
    public void undim(PackageViewHolder viewHolder) {
        viewHolder.setEmphasis(1.0f);
    }

    /**
     * Any emphasis other than 1 scales the row up to 1.05; here alpha becomes 0.8.
     */
    public void dim(PackageViewHolder viewHolder) {
        viewHolder.setEmphasis(0.8f);
    }

    /**
     * The array is stored, not copied, and reaches each holder on its next bind.
     */
    public void setHighlights(String[] highlights) {
        this.highlights = highlights;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // getItemViewType also reads the list, so an out-of-range position throws there and is
        // caught, giving -1.
        try {
            switch (getItemViewType(position)) {
                case -1:
                    return ((ContainerEntry) items.get(position)).headerTitle.hashCode();
                case 0:
                    return ((ContainerEntry) items.get(position)).snippetItem.hashCode();
                case 1:
                    return ((ContainerEntry) items.get(position)).packageItem.hashCode();
            }
        } catch (IndexOutOfBoundsException exception) {
            return -1;
        }
        // Reached only for a type outside 0, 1 and -1.
        return -1;
    }

    /**
     * Unlike getItemId, an out-of-range position throws here.
     */
    @Override
    public int getItemViewType(int position) {
        return ((ContainerEntry) items.get(position)).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    /**
     * Holds snippet entries and package entries as two separate lists.
     */
    static class Partition {
        List<ContainerEntry> snippets;
        List<ContainerEntry> packages;

        Partition(List<ContainerEntry> snippets, List<ContainerEntry> packages) {
            this.snippets = snippets;
            this.packages = packages;
        }
    }

    /**
     * Each constructor sets exactly one of the three fields, and that field alone decides the
     * entry's type.
     */
    public static class ContainerEntry {
        public PackageItem packageItem;
        public SnippetItem snippetItem;
        public String headerTitle;

        public ContainerEntry(SnippetItem snippetItem) {
            this.snippetItem = snippetItem;
        }

        public ContainerEntry(String headerTitle) {
            this.headerTitle = headerTitle;
        }

        public ContainerEntry(PackageItem packageItem) {
            this.packageItem = packageItem;
        }

        // 0 for a snippet, 1 for a package, -1 for a header
        public int getType() {
            // Checked in this order, so if the public fields are changed to hold both a snippet
            // and a package, the entry counts as a snippet.
            if (snippetItem != null)
                return 0;
            if (packageItem != null)
                return 1;

            return -1;
        }

        @Override
        public boolean equals(Object obj) {
            // Null and objects of other classes give false; entries of different types are never
            // equal.
            if (!(obj instanceof ContainerEntry)) return false;
            ContainerEntry entry = (ContainerEntry) obj;
            // Entries of the same type are equal when they hold an equal snippet, package or
            // header title.
            if (getType() == entry.getType()) {
                if (getType() == 0)
                    return snippetItem.equals(entry.snippetItem);
                if (getType() == 1)
                    return packageItem.equals(entry.packageItem);
                // TextUtils.equals treats two null titles as equal.
                return TextUtils.equals(headerTitle, entry.headerTitle);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (getType() == 0)
                return snippetItem.hashCode();
            if (getType() == 1)
                return packageItem.hashCode();
            return headerTitle != null ? headerTitle.hashCode() : 0;
        }
    }

    /**
     * Sets only the title text; the selection flag is ignored.
     */
    private static class HeaderViewHolder extends BaseHeaderViewHolder {

        HeaderViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(Object entry, boolean isSelected) {
            bindHeader((ContainerEntry) entry, isSelected);
        }

        public void bindHeader(ContainerEntry entry, boolean isSelected) {
            getTitleView().setText(entry.headerTitle);
        }
    }

    /**
     * Package row that tracks its current scale, so each emphasis animation starts from where the
     * previous one left the view.
     */
    public static class PackageViewHolder extends SwivelItemViewHolder {

        private final float fromScale = 1;
        private final float selectedScale = 1.05f;
        private final long duration = 200;
        private final float restScale = 1;
        private final float dimScale = 1;
        private final float pivot = 0.5f;
        /**
         * Target of the last scale animation. fillAfter keeps the view at that scale, so later
         * animations start from it.
         */
        private float scale = fromScale;
        TextView headerText;
        TextView footerText;
        ImageView icon;
        private String[] highlights;
        long animationDelay;

        PackageViewHolder(View itemView, ItemInteractListener itemListener, View.OnDragListener listener) {
            super(itemView, itemListener);
            highlights = new String[0];
            itemView.setOnDragListener(listener);
            icon = itemView.findViewById(R.id.imageView);
            headerText = itemView.findViewById(R.id.header_text);
            footerText = itemView.findViewById(R.id.footer_text);
        }

        private void animateScale(View v, Float from, Float to) {
            // Scales about the view's centre, because both pivots are at 0.5 relative to the view
            // itself.
            Animation animation = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, pivot, Animation.RELATIVE_TO_SELF, pivot);
            animation.setFillAfter(true);
            animation.setDuration(duration);
            animation.setStartOffset(animationDelay);
            // Updated when the animation starts, not when it ends, so a quick second call starts
            // from this target.
            scale = to;
            v.startAnimation(animation);
        }

        @Override
        public void bindData(Object data, boolean isSelected) {
            bindPackage((ContainerEntry) data, isSelected);
        }

        /**
         * Example: from rest, dim animates 1 to 1.05 and sets alpha to 0.8; undim then animates
         * 1.05 to 1 and sets alpha to 1; a second undim skips the animation and only resets alpha.
         * A non-1 value always starts an animation, even from 1.05 to 1.05.
         */
        public void setEmphasis(Float value) {
            if (value == 1f) {
                if (scale != restScale)
                    animateScale(itemView, scale, restScale);
            } else
                animateScale(itemView, scale, selectedScale);
            itemView.setAlpha(value);
        }

        public void setHighlightsList(String[] highlights) {
            this.highlights = highlights;
        }

        public void bindPackage(ContainerEntry currentContainer, boolean isHighlighted) {
            PackageItem packageItem = currentContainer.packageItem;
            SpannableStringBuilder nameBuilder = new SpannableStringBuilder(packageItem.getLabel());
            packageItem.isShared();
            String[] currentHighlight = highlights;
            // Colour spans are added only when there are words to highlight.
            if (currentHighlight.length > 0)
                nameBuilder = ColorSpanHelper.highlightMatches(currentHighlight, nameBuilder);
            headerText.setText(nameBuilder);

            // The snippet count is both the plural quantity and the format argument, so different
            // counts can select different wordings.
            String footerText = itemView.getContext().getResources().getQuantityString(R.plurals.packages_footer_plurals, packageItem.getSnippetsCount(), packageItem.getSnippetsCount());
            this.footerText.setText(footerText);
            icon.setImageResource(R.drawable.ic_package);
        }
    }
}
