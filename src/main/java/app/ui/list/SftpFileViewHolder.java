/*
 * Binds a FileItem to an SFTP list row. bindData casts the item and sets the icon and title.
 * bindDetails, called separately, fills the subtitle and three footers from the item's attributes
 * in compact view, or hides the subtitle's container otherwise.
 */
package app.ui.list;

import android.text.TextUtils;
import android.view.View;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.sftp.SftpFileOperations;

import app.groups.ItemInteractListener;
import app.hosts.viewholders.BaseItemViewHolder;
import app.mime.Mime_types;
import files.FileItem;
import app.ui.binding.SaSftpItemBinding;

public class SftpFileViewHolder extends BaseItemViewHolder {

    private final SaSftpItemBinding binding;

    public SftpFileViewHolder(SaSftpItemBinding binding, ItemInteractListener listener) {
        super(binding.getRoot(), listener);
        this.binding = binding;

        // The footers are made visible once here; bindDetails only changes their text.
        binding.footer1Text.setVisibility(View.VISIBLE);
        binding.footer2Text.setVisibility(View.VISIBLE);
        binding.footer3Text.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindData(Object item, boolean compactView) {
        FileItem fileItem = (FileItem) item;
        bindFileItem(fileItem, compactView);
    }

    protected void bindFileItem(FileItem fileItem, boolean compactView) {
        // Directories and directory links share the folder icon; other files get an icon chosen
        // from their name.
        if (fileItem.isDirectory()) {
            getIconView().setImageResource(R.drawable.ic_folder_sftp);
        } else if (fileItem.isDirectoryLink()) {
            getIconView().setImageResource(R.drawable.ic_folder_sftp);
        } else {
            int id = Mime_types.getIconResource(itemView.getContext(), fileItem.getName());
            getIconView().setImageResource(id);
        }

        switch (fileItem.getName()) {
            // The current-directory entry replaces the icon set above with a sync icon and shows a
            // refresh label instead of its name.
            case ".":
                getIconView().setImageResource(android.R.drawable.ic_popup_sync);
                getTitleView().setText(R.string.refresh);
                break;
            case "..":
                getTitleView().setText(fileItem.getName());
                break;
            default:
                getTitleView().setText(fileItem.getName());
                break;
        }
        // Middle ellipsis keeps both ends of a long name visible.
        getTitleView().setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    public void bindDetails(FileItem fileItem, boolean compactView, boolean needFocus) {
        // Details show only in compact view when attribute 0 is non-empty. Attributes 0 to 3 fill
        // the subtitle, the first footer, the size and the third footer.
        if (compactView && !TextUtils.isEmpty(fileItem.getAttribute(0))) {
            ((View) getSubtitleView().getParent()).setVisibility(View.VISIBLE);
            getSubtitleView().setText(fileItem.getAttribute(0));
            binding.footer1Text.setText(fileItem.getAttribute(1));
            long size = 0;
            // A missing or unparsable size stays 0, and 0 clears the second footer instead of
            // showing a size, so "abc" shows nothing.
            try {
                size = Long.parseLong(fileItem.getAttribute(2));
            } catch (Exception e) {}
            if (size != 0) {
                binding.footer2Text.setText(
                        SftpFileOperations.formatFileSize(size, true));
            } else {
                binding.footer2Text.setText("");
            }
            binding.footer3Text.setText(fileItem.getAttribute(3));
        } else {
            ((View) getSubtitleView().getParent()).setVisibility(View.GONE);
        }

        if (needFocus) {
            itemView.requestFocus();
        }
    }
}
