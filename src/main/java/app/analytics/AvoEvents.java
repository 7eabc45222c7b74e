package app.analytics;

/**
 * The values of the app's usage events, one enum per event property.
 */
public final class AvoEvents {

    private AvoEvents() {
    }

    // shell

    /** Where the vault picker was opened from. */
    public enum ConsentChoice {
        YES,
        NO
    }

    public enum AvoAuthMethod {
        EMAIL,
        ENTERPRISE_SSO,
        FIREBASE
    }

    public enum ActionSource {
        EDIT_FORM,
        MOVE_IN_CONTEXT_MENU,
        COPY_IN_CONTEXT_MENU,
        VAULTS_FILTER
    }

    /** What happens to an entity whose vault changes. */
    public enum ChangeVaultAction {
        MOVE,
        COPY
    }

    /** The action picked on a key's share sheet. */
    public enum ShareAction {
        EXPORT,
        SAVE,
        SHARE,
        COPY,
        ATTACH
    }

    /** Where an entity's vault was changed from. */
    public enum ChangeVaultSource {
        EDIT_FORM,
        CONTEXT_MENU
    }

    /** The kind of entity whose vault changes. */
    public enum EntityType2 {
        PORT_FORWARDING_RULE,
        SNIPPET,
        SNIPPET_PACKAGE,
        MIXED,
        IDENTITY,
        PRIVATE_KEY
    }

    /** The vault an entity moves to. */
    public enum GroupVisibility {
        NOT_MINUSPERSONAL,
        PERSONAL
    }

    /** The vault an entity is in. */
    public enum HostVisibility {
        PERSONAL,
        NOT_MINUSPERSONAL
    }

    // account

    /** A step of the sign-in wizard that was shown. */
    public enum WizardStep {
        BEFORE_YOU_PROCEED, ENTER_PASSWORD, FORGOT_PASSWORD, SUCCESS, LANDING
    }

    /** The answer to the automatic-setting question. */
    public enum AutoSetting {
        YES, NO
    }

    // terminal

    /** The kind of connection a connection event is about. */
    public enum ConnectionType {
        SSH, TELNET, MOSH, LOCAL, SERIAL, PORT_FORWARDING
    }

    /** What the check of a host's key found. */
    public enum AuthField {
        NEW_FINGERPRINT, FINGERPRINT_CHANGED
    }

    // keychain

    /** How a key or certificate was added in the key editor. */
    public enum AddKeyMethod {
        IMPORT,
        PASTE
    }

    /** Whether a key or a certificate is added. */
    public enum KeyKind {
        SSH_KEY,
        SSH_CERTIFICATE
    }

    /** How a key came into the keychain. */
    public enum KeySource {
        GENERATED,
        PASTED,
        IMPORTED
    }

    /** Where a keychain item is kept. */
    public enum KeychainItemLocation {
        LOCAL,
        CLOUD,
        SEPKEY
    }

    /** The kind of a keychain item. */
    public enum KeychainItemType {
        SSH_KEY,
        SSH_CERTIFICATE,
        BIOMETRIC_KEY,
        IDENTITY
    }

    // vaults and hosts lists

    /** Where the host editor was opened from to create a host. */
    public enum HostCreationOrigin {
        HISTORY,
        SFTP_SCREEN
    }

    // connection history; SFTP panes; snippets

    /** A screen whose opening, or a selection (action mode) on it, is reported. */
    public enum Screen {
        HISTORY,
        SFTP,
        SNIPPETS,
        TERMINALS,
        PORT_FORWARDING,
        EDIT_KEY_SCREEN
    }

    // port forwarding

    /** What a connection was opened for. */
    public enum ConnectionKind {
        PORT_FORWARDING
    }

    // snippets

    /** Where the shared-vault setup was started from. */
    public enum EntryPoint {
        CONTEXT_SNIPPET,
        CONTEXT_SNIPPET_PACKAGE,
        CONTEXT_MULTISELECT_SNIPPETS,
        VAULT_PICKER,
        EDIT_SNIPPET,
        EDIT_KEYCHAIN,
        CONTEXT_PORT_FORWARDING,
        CONTEXT_MULTISELECT_PORT_FORWARDING,
        EDIT_PORT_FORWARDING
    }

    /** Whether credentials go along with entities moved to another vault. */
    public enum SharingMode {
        CREDENTIALS_SHARING,
        NO_CREDENTIALS_SHARING
    }

    /** The context menu that was opened. */
    public enum ContextMenuScreen {
        SNIPPET_CONTEXT_MENU,
        SNIPPET_PACKAGE_CONTEXT_MENU,
        SNIPPETS_MULTIMINUSSELECT_CONTEXT_MENU,
        PORT_FORWARDING_CONTEXT_MENU,
        PORT_FORWARDING_MULTIMINUSSELECT_CONTEXT_MENU
    }

    /** The kind of entity a context menu was opened on. */
    public enum EntityType {
        SNIPPET,
        SNIPPET_PACKAGE,
        SNIPPETS_MULTIMINUSSELECT,
        PORT_FORWARDING,
        PORT_FORWARDING_MULTIMINUSSELECT
    }

    // onboarding and premium

    /** Where an upgrade started. */
    public enum EventSource {
        INTRODUCTORY_OFFER,
        SEGMENTATION_ONBOARDING,
        STUDENT_SCREEN
    }

    /** How the upgrading user signed in. */
    public enum AuthMethod {
        EMAIL
    }

    /** The screen a purchase was started from. */
    public enum PaywallScreen {
        INTRODUCTORY_OFFER_SCREEN,
        END_OF_TRIAL_SCREEN
    }

    /** The premium feature (or screen) a plan offer was opened for. */
    public enum PremiumFeature {
        AGENT_FORWARDING_SCREEN,
        PROXIES_SCREEN,
        HOST_CHAINING_SCREEN,
        TRY_PREMIUM_SCREEN,
        PATTERN_LOCK_SCREEN,
        SYNCHRONIZATION_SCREEN,
        ENVIRONMENT_VARIABLES_SCREEN,
        CERTIFICATE,
        SERIAL,
        SNIPPETS_MULTI_EXEC,
        STARTUP_SNIPPET,
        TRIAL_EXPIRED,
        PROFILE_SCREEN_GO_PREMIUM
    }

    // the terminal's side panel

    /** The menu a side panel was opened in. */
    public enum MenuMode {
        TERMINAL
    }

    // business vaults

    /** Where an upgrade was asked for. */
    public enum UpgradeLocation {
        MULTIPLE_VAULTS_PROMO
    }
}
