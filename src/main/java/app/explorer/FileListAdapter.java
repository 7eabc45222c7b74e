/*
 * Backs a list of File objects with rows from the file layout, each showing the file's name and a
 * folder or file icon over alternating backgrounds. The caller fills the list through setItems or
 * empties it with clear. getView reuses recycled rows through a ViewHolder kept as the view tag,
 * then fills that row from the File at its position.
 */
package app.explorer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/*
 * List adapter for files and folders.
 * This gets new views and initializes them.
 */
public class FileListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list whose entries getView casts to File, so an element of any other type throws
     * ClassCastException when its row is drawn.
     */
    ArrayList items = new ArrayList();

    private Drawable folderIcon;
    private Drawable fileIcon;

    /**
     * Both icons are loaded once here and shared by every row, rather than fetched on each getView
     * call.
     */
    public FileListAdapter(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        folderIcon = resources.getDrawable(DrawableIds.ic_folder);
        fileIcon = resources.getDrawable(DrawableIds.ic_file);
    }

    public void clear() {
        items.clear();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up in the
     * adapter; a null list makes getCount throw.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Child views are looked up only when a new row is inflated; a recycled row brings its
        // holder back through getTag, which skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.file, parent, false);
            holder = new ViewHolder();
            holder.folderLayout = convertView.findViewById(ViewIds.folder_layout);
            holder.folderName = convertView.findViewById(ViewIds.folder_name);
            holder.folderIcon = convertView.findViewById(ViewIds.folder_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        File folder = (File) items.get(i);
        holder.folderName.setText(folder.getName());

        Drawable icon = folder.isDirectory() ? folderIcon : fileIcon;
        holder.folderIcon.setBackgroundDrawable(icon);

        int evenColor = DrawableIds.list_selector_background;
        int oddColor = DrawableIds.list_selector_background_gray;
        // Example: position 0 gets list_selector_background_gray, position 1 gets
        // list_selector_background, and position 2 gets the gray one again.
        if (i % 2 == 0) {
            holder.folderLayout.setBackgroundResource(oddColor);
        } else {
            holder.folderLayout.setBackgroundResource(evenColor);
        }
        return convertView;
    }

    /**
     * Caches a row's child views and is attached as the row's tag, so one lookup serves every
     * later reuse of that row.
     */
    static class ViewHolder {
        LinearLayout folderLayout;
        TextView folderName;
        ImageView folderIcon;
    }
}
