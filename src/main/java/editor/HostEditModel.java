package editor;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.models.properties.LocalProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * What a host editor screen holds while the host is edited: the stored host's id (-1 for a new
 * one), its alias, parent group, tags, backspace setting and, for a local terminal, its
 * properties and shell path. The editor rows read and write it directly.
 */
public class HostEditModel {

    public long id = -1;
    public String alias;
    public GroupDBModel group;
    public List<TagDBModel> tags = new ArrayList<>();
    /** Whether backspace sends Ctrl+H; null leaves the terminal's default. */
    public Boolean backspaceType;
    public LocalProperties localProperties;
    public String localPath;
}
