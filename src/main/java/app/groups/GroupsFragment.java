package app.groups;

import androidx.fragment.app.Fragment;

/**
 * The hosts and groups list of the drawer. The in-app message router shows surveys only while it
 * is the visible screen; its list comes with the hosts part.
 */
public class GroupsFragment extends Fragment {
}
