/*
 * Editor screen for a local-terminal host. A Connection is copied into a HostEditModel, which is
 * bound into the alias, path, group, tags, font, charset and snippet editors. On save the model
 * becomes a Host that the sync session adds or updates. The lifecycle runs in order: onCreate
 * reads the group argument, onCreateView finds the views and wires them, and onViewCreated binds
 * the model. The shell spinner, the path text watcher and setLocalPath keep localType in step with
 * the path field, and validation reads localType. Picking a group merges that group's charset,
 * font and snippet settings into unset fields.
 */
package local.editor;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;
import com.server.auditor.ssh.client.models.properties.LocalProperties;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;
import com.server.auditor.ssh.client.widget.editors.CharsetEditorLayout;
import com.server.auditor.ssh.client.widget.editors.FontEditorLayout;
import com.server.auditor.ssh.client.widget.editors.GroupSelectionListener;
import com.server.auditor.ssh.client.widget.editors.ParentGroupEditorLayout;
import com.server.auditor.ssh.client.widget.editors.SnippetEditorLayout;
import com.server.auditor.ssh.client.widget.editors.TagsEditorLayout;

import app.errors.HostNotFoundException;
import app.connections.icons.ConnectionIcons;
import app.di.ServiceLocator;
import app.editor.SaveMenuFragment;
import editor.HostEditModel;
import app.hosts.config.GroupTypeResolver;
import app.hosts.config.HostConfigResolver;
import app.hosts.config.PropertiesRepository;
import app.sync.HostSyncBase;
import app.account.SimpleTextWatcher;
import app.view.common.ItemTypeProvider;

import validation.InputController;
import validation.ValidationRule;

import logging.ErrorLogger;

import connection.ConnectionType;

public abstract class LocalTerminalEditorFragment extends SaveMenuFragment
		implements ItemTypeProvider, GroupSelectionListener {
	/**
	 * Shared by reference with the group and tags editors through setHostEditModel. It keeps the
	 * editor's state while the view is destroyed and rebuilt.
	 */
	protected HostEditModel hostEditModel = new HostEditModel();
	protected TextInputEditText aliasEdit;
	protected TextInputLayout aliasLayout;
	protected ParentGroupEditorLayout groupEditor;
	protected TagsEditorLayout tagsEditor;
	private FontEditorLayout fontEditor;
	private CharsetEditorLayout charsetEditor;
	private SnippetEditorLayout snippetEditor;

	private Spinner terminalSpinner;
	private TextInputLayout pathLayout;
	private TextInputEditText pathEdit;
	/**
	 * Starts as SH to match spinner position 0. validateInput reads it when deciding whether an
	 * empty path is allowed.
	 */
	private LocalPathType localType = LocalPathType.SH;
	private InputController pathValidator;

	/**
	 * Finds the host row by the connection's local id, then finds its group. Returns null when the
	 * host row is missing or has no group id.
	 */
	private GroupDBModel findGroupForConnection(Connection connection) {
		HostDBModel hostDBModel = ServiceLocator.getInstance().getHostsDbAdapter().getItemByLocalId(connection.getId());

		GroupDBModel groupDBModel = null;
		if (hostDBModel != null && hostDBModel.getGroupId() != null) {
			groupDBModel = ServiceLocator.getInstance().getGroupDbAdapter().getItemByLocalId(hostDBModel.getGroupId());
		}

		return groupDBModel;
	}

	/**
	 * Spinner positions are passed to LocalPathType.getLocalType, so the LocalTerminal string
	 * array must list its entries in enum order.
	 */
	private void setupShellSpinner() {
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.headerspiner,
				getActivity().getResources().getStringArray(R.array.LocalTerminal));
		spinnerAdapter.setDropDownViewResource(R.layout.simple_list_item);
		terminalSpinner.setAdapter(spinnerAdapter);
		terminalSpinner.setSelection(0);
		AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				localType = LocalPathType.getLocalType(position);
				pathLayout.setPlaceholderText(localType.getPath());
				// Choosing SH clears the field so its placeholder shows. The setText("") call
				// reaches the text watcher with count 0, so it does not flip the type back to
				// CUSTOM.
				if (localType != LocalPathType.CUSTOM) {
					pathEdit.setText("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		terminalSpinner.setOnItemSelectedListener(listener);
	}

	private void addPathTextWatcher() {
		pathEdit.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// count is the number of characters inserted, so deletions leave the type alone.
				// Typing "/bin/zsh" switches the type to CUSTOM. If the position changes, the
				// spinner listener then runs and, because the type is CUSTOM, keeps the text.
				if (count > 0) {
					localType = LocalPathType.CUSTOM;
					terminalSpinner.setSelection(localType.ordinal());
				}
			}
		});
	}

	/**
	 * Called from setupViews after initViews, so pathLayout and pathEdit are already set.
	 */
	private void createPathValidator() {
		pathValidator = new InputController(pathLayout, pathEdit);
	}

	@Override
	public void setupContent() {
	}

	@Override
	public boolean isSaveEnabled() {
		return false;
	}

	/**
	 * Replaces any existing arguments with a bundle holding only the connection. It returns the
	 * same fragment so calls can be chained.
	 */
	protected static Fragment putConnectionArgs(Fragment f, Connection connection) {
		Bundle args = new Bundle();
		args.putParcelable("connection_bundle", connection);
		f.setArguments(args);

		return f;
	}

	/**
	 * Every later step dereferences these fields, so this must run before setupViews and
	 * bindHostModel. The editors get the fragment manager and a null group, and the group editor
	 * reports picks back to onGroupSelected.
	 */
	protected void initViews(View rootView) {
		aliasEdit = (TextInputEditText) rootView.findViewById(R.id.alias_edit_text);
		aliasLayout = (TextInputLayout) rootView.findViewById(R.id.alias_layout);

		fontEditor = (FontEditorLayout) rootView.findViewById(R.id.local_font_editor_layout);
		fontEditor.setManagerAndGroup(getFragmentManager(), null);

		charsetEditor = (CharsetEditorLayout) rootView.findViewById(R.id.local_charset_editor_layout);
		charsetEditor.setFragmentAndGroup(getFragmentManager(), null);

		groupEditor = (ParentGroupEditorLayout) rootView.findViewById(R.id.parent_group_editor_layout);
		groupEditor.setDependencies(getFragmentManager(), null, null);
		groupEditor.setHostEditModel(hostEditModel);
		groupEditor.setOnGroupAppliedListener(this);

		tagsEditor = (TagsEditorLayout) rootView.findViewById(R.id.tags_editor_layout);
		tagsEditor.setFragmentManager(getFragmentManager());
		tagsEditor.setHostEditModel(hostEditModel);

		snippetEditor = (SnippetEditorLayout) rootView.findViewById(R.id.snippet_editor_layout);
		snippetEditor.setGroupContext(getFragmentManager(), null);
		snippetEditor.setOnClickListener(view -> startOnboarding(view));

		pathLayout = (TextInputLayout) rootView.findViewById(R.id.path_local_layout);
		pathEdit = (TextInputEditText) rootView.findViewById(R.id.path_local_edit_text);

		terminalSpinner = (Spinner) rootView.findViewById(R.id.localTerminalSpinner);
	}

	/**
	 * The view's context must be an Activity, or the cast throws.
	 */
	private static void startOnboarding(View view) {
		OnboardingActivity.Companion
				.start((Activity) view.getContext(),
						100);
	}

	protected void bindHostModel() {
		// Creates empty properties when none were loaded, so every call below can read
		// localProperties without a null check.
		if (hostEditModel.localProperties == null) {
			LocalProperties newProps = new LocalProperties();
			setLocalProperties(newProps);
		}
		setAlias(hostEditModel.alias);
		snippetEditor.setConfig(hostEditModel.localProperties);
		snippetEditor.setStartupSnippet(hostEditModel.localProperties.getStartupSnippet(), false, false, "");
		setColorScheme(hostEditModel.localProperties.getColorScheme());
		Integer fontSize = hostEditModel.localProperties.getFontSize();
		// A stored size of 0 becomes null. applyGroupSettings then treats the size as unset and
		// lets the group's scheme apply.
		if (fontSize != null && fontSize == 0) {
			fontSize = null;
		}
		hostEditModel.localProperties.setFontSize(fontSize);
		groupEditor.setHostEditModel(hostEditModel);

		charsetEditor.setConfig(hostEditModel.localProperties);
		charsetEditor.setCharset(hostEditModel.localProperties.getCharset(),
				false, null);

		fontEditor.setConfig(hostEditModel.localProperties);
		fontEditor.setFontSizeAndColor(hostEditModel.localProperties.getColorScheme(),
				false, null);

		tagsEditor.setTagsInView(hostEditModel.tags);
		// An empty path is skipped, so the spinner keeps its current selection, which starts at
		// SH.
		if (!TextUtils.isEmpty(hostEditModel.localPath)) {
			setLocalPath(hostEditModel.localPath);
		}
		GroupDBModel g = hostEditModel.group;
		if (g != null) {
			groupEditor.setParentGroup(g);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// When the key is absent, getLong returns 0, and that 0 is still looked up. This
			// overwrites any group set earlier whenever arguments exist.
			Long groupId = args.getLong("group_id");
			hostEditModel.group = ServiceLocator.getInstance()
					.getGroupDbAdapter()
					.getItemByLocalId(groupId);
		}
	}

	/** The row's chips, a tapped-away one gone, are kept while the tag manager replaces the view. */
	@Override
	public void onDestroyView() {
		hostEditModel.tags = tagsEditor.getTagsListNew();
		super.onDestroyView();
	}

	/** The chips, or while the tag manager replaces the view the tags kept from it, and the picked charset, colour scheme, snippet and group, for a rebuilt editor: the rows' views can't keep them. */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// putParcelableArrayList needs an ArrayList, so whichever tag list is chosen is copied
		// into a new one.
		outState.putParcelableArrayList("tags", new java.util.ArrayList<>(getView() == null ? hostEditModel.tags : tagsEditor.getTagsListNew()));
		outState.putParcelable("local", hostEditModel.localProperties);
		outState.putParcelable("group", hostEditModel.group);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Assumes the superclass has added at least one menu item; getItem(0) throws otherwise.
		MenuItem menuItem = menu.getItem(0);
		menuItem.getIcon().setAlpha(getResources().getInteger(R.integer.save_item_alpha_100));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass's view is ignored. This layout is inflated and wired, then wrapped by
		// wrapContentView.
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.local_config_editor_fragment, container, false);
		initViews(rootView);
		setupViews();
		return wrapContentView(rootView);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding waits until the views exist. It uses whatever loadConnection and onCreate put
		// into the model.
		bindHostModel();
	}

	protected void saveLocalPath() {
		if (hostEditModel.localProperties == null) {
			LocalProperties newProps = new LocalProperties();
			setLocalProperties(newProps);
		}
		// An empty field with SH selected stores the sh hint path.
		hostEditModel.localProperties.setLocalPath(getPathTextOrHint());
	}

	public String getAliasText() {
		return aliasEdit.getText().toString();
	}

	protected String getPathTextOrHint() {
		String pathText = pathEdit.getEditableText().toString();
		// An ArrayAdapter's item id equals its position, so id 0 means SH. Empty text with SH
		// gives the sh hint string. Empty text with CUSTOM stays "", which validateInput rejects
		// before save gets here.
		if (TextUtils.isEmpty(pathText) && terminalSpinner.getSelectedItemId() == 0) {
			pathText = getString(R.string.path_local_sh_hint);
		}
		return pathText;
	}

	public GroupDBModel getParentGroup() {
		return hostEditModel.group;
	}

	@Override
	public void save() {
		// Invalid input returns without saving and leaves the screen open.
		if (!validateInput()) {
			return;
		}

		HostSyncBase syncSession = ServiceLocator.getInstance().getSyncSession(ServiceLocator.getInstance().getSyncServiceHelper());
		saveLocalPath();

		// The alias falls back to the alias hint string when the field is empty.
		Host newHost = new Host(this.getString(R.string.local_alias_hint),
				TextUtils.isEmpty(getAliasText()) ? this.getString(R.string.local_alias_hint) : getAliasText(),
				null,
				null,
				hostEditModel.localProperties,
				getParentGroup(),
				hostEditModel.backspaceType);
		newHost.setOsModelType(ConnectionIcons.OsModelType.android);

		// An id of -1 means a new host, so it is added. Otherwise the host is updated, and a full
		// sync starts only when the update returns true. A HostNotFoundException is reported, and
		// the screen still closes.
		if (hostEditModel.id != -1) {
			newHost.setId(hostEditModel.id);
			try {
				if (syncSession.updateHostWithChain(newHost, null, tagsEditor.getTagsList())) {
					ServiceLocator.getInstance().getSyncServiceHelper().startFullSync();
				}
			} catch (HostNotFoundException e) {
				ErrorLogger.INSTANCE.report(e);
			}
		} else {
			syncSession.addHost(newHost, null, tagsEditor.getTagsList());
		}

		FragmentManager manager = getFragmentManager();
		// The manager is null when the fragment is detached. In that case nothing is popped, but
		// the host is already saved.
		if (manager != null) {
			manager.popBackStack();
		}
	}

	public void loadConnection(Connection connection) {
		// Only Host connections keep their id
		if (connection instanceof Host) {
			hostEditModel.id = connection.getId();
		}
		setLocalProperties(connection.getLocalProperties());
		hostEditModel.alias = (connection.getAlias());
		hostEditModel.tags = TagsEditorLayout.getTagsForConnection(connection);
		hostEditModel.localPath = connection.getLocalProperties().getLocalPath();
		hostEditModel.group = findGroupForConnection(connection);
		hostEditModel.backspaceType = connection.getBackspaceType();
	}

	public void setAlias(String alias) {
		hostEditModel.alias = alias;
		// Needs aliasEdit, so it only works after initViews.
		aliasEdit.setText(alias);
	}

	@Override
	public void onGroupSelected(final GroupDBModel group) {
		applyGroupSettings(group);
	}

	public void setColorScheme(String colorScheme) {
		// Requires localProperties to be non-null, which bindHostModel guarantees before it calls
		// this.
		hostEditModel.localProperties.setColorScheme(colorScheme);
	}

	public void setLocalProperties(LocalProperties properties) {
		hostEditModel.localProperties = properties;
	}

	/**
	 * The model always takes the path. The views change only once the spinner exists. The sh hint
	 * selects position 0 and leaves the field empty. Any other path, such as "/bin/bash", is
	 * written into the field, which also triggers the watcher, and selects position 1, CUSTOM.
	 */
	protected void setLocalPath(final String localPath) {
		hostEditModel.localPath = localPath;
		if (terminalSpinner != null) {
			int position = 1;
			if (getString(R.string.path_local_sh_hint).equals(localPath)) {
				position = 0;
			} else {
				pathEdit.setText(localPath);
			}
			terminalSpinner.setSelection(position);
			localType = LocalPathType.getLocalType(position);
		}
	}

	protected boolean validateInput() {
		// The rule fails only when the type is CUSTOM and the value is empty. An empty SH path
		// passes because getPathTextOrHint fills in the hint.
		return pathValidator.validate(R.string.required_field, new ValidationRule<String>() {
			@Override
			public boolean isValid(String obj) {
				if (localType == LocalPathType.CUSTOM && TextUtils.isEmpty(obj))
					return false;
				return true;
			}
		});
	}

	public void applyGroupSettings(final GroupDBModel group) {
		if (group != null) {
			group.getTitle();
		}
		// A null group, or a type other than telnet, ssh or both_ssh_telnet, leaves this null, so
		// nothing is merged.
		ConnectionProperties groupConfiguration = null;
		if (group != null) {
			final ConnectionType groupType = GroupTypeResolver.resolveGroupType(group.getIdInDatabase());
			switch (groupType) {
				case telnet:
					groupConfiguration = PropertiesRepository.resolveTelnetProperties(group.getIdInDatabase());
					break;
				case both_ssh_telnet:
				case ssh:
					groupConfiguration = HostConfigResolver.resolveSshProperties(group.getIdInDatabase());
					break;
			}
		}

		if (groupConfiguration != null) {
			// Set default value only if a user hasn't explicitly changed charset.
			if (TextUtils.isEmpty(hostEditModel.localProperties.getCharset())) {
				charsetEditor.setCharset(groupConfiguration.getCharset(), true, null);
			}

			// Either a missing font size or an empty colour scheme applies the group's scheme. A
			// size normalised from 0 to null in bindHostModel counts as missing.
			if (hostEditModel.localProperties.getFontSize() == null || TextUtils.isEmpty(hostEditModel.localProperties.getColorScheme())) {
				fontEditor.setFontSizeAndColor(groupConfiguration.getColorScheme(), true,
						null);
			}

			// Runs whenever group properties exist, whatever the snippet already holds.
			snippetEditor.setMergeStartupSnippet(groupConfiguration.getStartupSnippet());
		}
	}

	/**
	 * Runs after initViews. The validator is created last, after the spinner and watcher are wired
	 * to the same path views.
	 */
	protected void setupViews() {
		aliasLayout.setHint(R.string.local_alias_hint);
		setupShellSpinner();
		addPathTextWatcher();
		createPathValidator();
	}
}
