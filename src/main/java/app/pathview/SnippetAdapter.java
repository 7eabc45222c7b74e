/*
 * RecyclerView adapter for a mixed list of tip, create-package, package and tag rows. Each element
 * is cast to ItemContainer, and its container type becomes the view type. onCreateViewHolder turns
 * types 0 to 3 into the matching holder, each given the shared interaction listener. bindItem
 * fills a row only when the holder and container kinds agree. The adapter works on the list passed
 * to its constructor, not a copy, and findPosition overrides the base class lookup of a row by
 * item id.
 */
package app.pathview;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.groups.ItemInteractListener;
import com.server.auditor.ssh.client.navigation.BaseViewHolder;
import app.listitems.CreatePackageContainer;
import app.listitems.CreatePackageViewHolder;
import app.listitems.ItemContainer;
import app.listitems.PackageContainer;
import app.listitems.PackageViewHolder;
import app.listitems.TagContainer;
import app.listitems.TagViewHolder;
import app.listitems.TipContainer;
import app.listitems.TipViewHolder;
import app.sftp.ui.SelectableAdapter;
import app.ui.binding.CreatePackageItemBinding;
import app.ui.binding.PackageRecyclerItemBinding;
import app.ui.binding.TagRecyclerItemBinding;
import app.ui.binding.TipPackageCreationItemBinding;

public final class SnippetAdapter extends SelectableAdapter {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * The caller's list itself; setItems clears and refills it, so the caller sees the same
     * contents.
     */
    private final ArrayList items;
    private final ItemInteractListener listener;


    public static final int SPAN_COUNT = 8;

    @Override
    protected Integer findPosition(long itemId) {
        int size = this.items.size();

        for (int i = 0; i < size; ++i) {
            if (this.getItemId(i) == itemId) {
                return i;
            }
        }

        return null;
    }

    /**
     * Replaces the contents in place; no notify call is made here, so the view shows the new rows
     * only after the adapter is notified.
     */
    public final void setItems(List list) {
        this.items.clear();
        this.items.addAll(list);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every element must be an ItemContainer or the cast throws ClassCastException, and the
        // returned type must be 0 to 3 for onCreateViewHolder to accept it.
        Object item = this.items.get(position);
        return ((ItemContainer) item).getContainerType();
    }

    public void bindItem(BaseViewHolder holder, int position) {
        Object item = this.items.get(position);
        ItemContainer itemContainer = (ItemContainer) item;
        // Each branch needs both the holder and the container to be of one kind; a mismatched pair
        // leaves the holder with whatever it showed before.
        if (holder instanceof TipViewHolder && itemContainer instanceof TipContainer) {
            ((TipViewHolder) holder).bindTip((TipContainer) itemContainer, false);
        } else if (holder instanceof CreatePackageViewHolder && itemContainer instanceof CreatePackageContainer) {
            ((CreatePackageViewHolder) holder).bindPackage((CreatePackageContainer) itemContainer, false);
        } else if (holder instanceof PackageViewHolder && itemContainer instanceof PackageContainer) {
            ((PackageViewHolder) holder).bindPackageItem((PackageContainer) itemContainer, false);
        } else if (holder instanceof TagViewHolder && itemContainer instanceof TagContainer) {
            ((TagViewHolder) holder).bindTag((TagContainer) itemContainer, false);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns BaseViewHolder instances.
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        TipPackageCreationItemBinding tipBinding = TipPackageCreationItemBinding.inflate(layoutInflater, parent, false);
        CreatePackageItemBinding createPackageBinding = CreatePackageItemBinding.inflate(layoutInflater, parent, false);
        PackageRecyclerItemBinding packageBinding = PackageRecyclerItemBinding.inflate(layoutInflater, parent, false);
        TagRecyclerItemBinding tagBinding = TagRecyclerItemBinding.inflate(layoutInflater, parent, false);
        // View types map as 0 tip, 1 create package, 2 package and 3 tag; any other value throws.
        switch (viewType) {
            case 0:
                return new TipViewHolder(tipBinding, this.listener);
            case 1:
                return new CreatePackageViewHolder(createPackageBinding, this.listener);
            case 2:
                return new PackageViewHolder(packageBinding, this.listener);
            case 3:
                return new TagViewHolder(tagBinding, this.listener);
            default:
                throw new IllegalArgumentException("Unsupported view type");
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public SnippetAdapter(ArrayList containerList, ItemInteractListener onItemInteractListener) {
        super();
        this.items = containerList;
        this.listener = onItemInteractListener;
    }
}
