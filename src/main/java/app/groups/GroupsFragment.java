package app.groups;

import groups.GroupsListFragment;

/**
 * The hosts and groups list of the drawer, its first section. The in-app message router shows
 * surveys only while it is the visible screen.
 */
public class GroupsFragment extends GroupsListFragment {
}
