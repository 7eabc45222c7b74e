/*
 * Turns each app event into one Timber log line. Every logging method is a direct log call at info
 * level, except reportBulkError, which logs a warning, and flush, which does nothing. The class
 * keeps no state besides its single shared instance, which getInstance and getAvo both return, so
 * calls need no particular order. Besides those two getters, three methods return values instead
 * of logging: two map an authentication model to a sign-in label and one maps an onboarding
 * request code. Enum and object arguments reach the log through their toString via %s.
 */
package app.analytics;

import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;

import vault2.ChangingVaultButtonPressedData;
import vault2.ChangingVaultCompletedData;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication;
import com.server.auditor.ssh.client.models.account.FirebaseSingleSignOnAuthentication;
import com.server.auditor.ssh.client.synchronization.api.models.user.UserPlanModel;

import com.server.auditor.ssh.client.models.connections.Connection;

import timber.log.Timber;

/**
 * The app's usage events, one instance for the process.
 */
public class Analytics {

    /**
     * Created eagerly when the class loads. The implicit constructor is public, but the code shown
     * reaches the logger through this one instance.
     */
    private static final Analytics INSTANCE = new Analytics();

    /**
     * Returns the eagerly built instance, so no lazy check or lock is needed; static
     * initialisation runs once.
     */
    public static Analytics getInstance() {
        return INSTANCE;
    }

    /**
     * Timber formats only when arguments are given, so a message with no placeholders is logged
     * exactly as written.
     */
    public void sendAppLaunchFromDeepLinkEvent() {
        Timber.i("App launched from a deep link");
    }

    // the account screens

    public void trackScreenView() {
        // Names no screen, so every caller produces the same line.
        Timber.i("Screen viewed");
    }

    // infra

    public void trackPersonalKeyPairCreated() {
        // Logs the event only; no key material passes through this method.
        Timber.i("Personal key pair created");
    }

    public void trackTeamKeyCreated() {
        Timber.i("Team key created");
    }

    public void trackTeamMemberKeyDecrypted() {
        Timber.i("Team member key decrypted");
    }

    /** A sign-in or unlock error, as the user saw it. */
    public void logError(String message) {
        // The message is passed as an argument, not as the format, so a percent sign inside it is
        // printed rather than read as a placeholder.
        Timber.i("Error: %s", message);
    }

    // flags

    public void logSwipeUp() {
        // The four swipe methods differ only in their text; none takes a direction argument.
        Timber.i("Swipe up");
    }

    public void logSwipeDown() {
        Timber.i("Swipe down");
    }

    public void logSwipeLeft() {
        Timber.i("Swipe left");
    }

    public void logSwipeRight() {
        Timber.i("Swipe right");
    }

    // shell

    /** The tracker of the events named in {@link AvoEvents}: this instance. */
    public static Analytics getAvo() {
        // Same object as getInstance, so events sent through either path end in the same log.
        return INSTANCE;
    }

    public void trackVaultSelectorOpened(AvoEvents.ActionSource source) {
        // source prints through its toString; a null source prints as null without throwing.
        Timber.i("Vault selector opened from %s", source);
    }

    // security

    public void trackAppStart() {
        // Logs the same text as sendAppStartEvent, so the two calls cannot be told apart in the
        // log.
        Timber.i("App start");
    }

    // account

    public void trackWizardStep(AvoEvents.WizardStep step) {
        // step prints through its toString; a null step logs as null.
        Timber.i("Sign-in wizard step: %s", step);
    }

    public void trackAutoSetting(AvoEvents.AutoSetting answer) {
        Timber.i("Auto setting: %s", answer);
    }

    public void sendAppStartEvent() {
        Timber.i("App start");
    }

    public void onWelcomeScreenShown() {
        Timber.i("Welcome screen shown");
    }

    public void onWelcomePageSelected(int page) {
        // %d formats the int as given, so page 0 logs as "Welcome page 0 selected".
        Timber.i("Welcome page %d selected", page);
    }

    /** How the user signed in, as the sign-in event names it. */
    public String getAuthType(AuthenticationModel authenticationModel) {
        // Checked before the Firebase case. A model matching neither type, including null since
        // instanceof is false for it, falls through to "email".
        if (authenticationModel instanceof EnterpriseSingleSignOnAuthentication) {
            return "enterprise_sso";
        }
        if (authenticationModel instanceof FirebaseSingleSignOnAuthentication) {
            return "firebase";
        }
        // Default label: an object of any other AuthenticationModel subtype also returns "email".
        return "email";
    }

    public void reportSignIn(String userName, UserPlanModel plan, String authType) {
        // plan must be non-null, since getPlanType is called on it for the message.
        Timber.i("Signed in (%s, plan %s)", authType, plan.getPlanType());
    }

    // sign-up and sign-in screens

    /** How the user signs in, as the sign-in screens' events name it. */
    public AvoEvents.AvoAuthMethod getAuthenticationMethod(AuthenticationModel authenticationModel) {
        // Same precedence as getAuthType, returning the enum instead of a string; null or any
        // other model gives EMAIL.
        if (authenticationModel instanceof EnterpriseSingleSignOnAuthentication) {
            return AvoEvents.AvoAuthMethod.ENTERPRISE_SSO;
        }
        if (authenticationModel instanceof FirebaseSingleSignOnAuthentication) {
            return AvoEvents.AvoAuthMethod.FIREBASE;
        }
        return AvoEvents.AvoAuthMethod.EMAIL;
    }

    public void reportSignUpChooserShown(int featureType) {
        // featureType is logged as a raw number with %d and is not mapped to a name.
        Timber.i("Sign-up chooser shown (%d)", featureType);
    }

    public void reportFreePlanChosen() {
        Timber.i("Free plan chosen on the sign-up chooser");
    }

    public void reportSignInChooserOpened() {
        // Opening the chooser and the appearance of its buttons log separately, so one visit can
        // produce both lines.
        Timber.i("Sign-in chooser opened");
    }

    public void reportInitialStateShown() {
        Timber.i("Sign-in chooser's buttons shown");
    }

    public void trackEnterEmailScreenOpened(AvoEvents.AvoAuthMethod method) {
        Timber.i("Enter email screen opened (%s)", method);
    }

    public void trackPasswordScreenShown(AvoEvents.AvoAuthMethod method) {
        Timber.i("Enter password screen shown (%s)", method);
    }

    public void trackSignUp(String email, AvoEvents.PremiumFeature source, AvoEvents.AvoAuthMethod method, boolean isTrial, String version) {
        // method is printed before source in the message, the reverse of their parameter order.
        Timber.i("Signed up (%s, from %s)", method, source);
    }

    public void reportPlayIntegrityResult(boolean passed) {
        // %s on a boolean prints true or false.
        Timber.i("Play Integrity check at sign-up passed: %s", passed);
    }

    public void trackPasswordBreachResult(AvoEvents.ConsentChoice breached) {
        Timber.i("Password found in breaches: %s", breached);
    }

    // two-factor setup screens
    public void loadTwoFactorState() {
        // The two-factor setup methods take no arguments, so their lines carry no user data.
        Timber.i("Two-factor setup opened");
    }

    public void loadPhoneNumber() {
        Timber.i("Two-factor phone number screen opened");
    }

    public void loadToken() {
        Timber.i("Install Authy screen opened");
    }

    public void trackCodeCopied() {
        Timber.i("Two-factor secret copied");
    }

    public void trackSignInError(String error) {
        Timber.i("Sign-in error: %s", error);
    }

    /** Forgets the signed-out user. */
    public void reset() {
        // The body only logs; the class keeps no per-user state to clear.
        Timber.i("Analytics reset");
    }

    // terminal

    public void trackConnectionStart(Connection connection, boolean isSaved) {
        // connection must be non-null, as its type is read for the message. isSaved prints as true
        // or false.
        Timber.i("Connection started: %s, saved %s", connection.getType(), isSaved);
    }

    public void reportConnectionStarted(Connection connection, String connectionType) {
        Timber.i("Connection started: %s", connectionType);
    }

    public void reportConnectionSucceeded(Connection connection, String connectionType) {
        Timber.i("Connection succeeded: %s", connectionType);
    }

    public void sendConnectionEstablishedEvent(Connection connection, String connectionType) {
        Timber.i("Connection established: %s", connectionType);
    }

    public void sendConnectionFailedEvent(Connection connection, String connectionType, int errorType, int errorCode) {
        // Both error numbers are ints formatted with %d and joined by a slash. For example,
        // errorType 2 and errorCode 13 log "error 2/13".
        Timber.i("Connection failed: %s, error %d/%d", connectionType, errorType, errorCode);
    }

    public void sendConnectionCanceledEvent(Connection connection, String connectionType) {
        Timber.i("Connection canceled: %s", connectionType);
    }

    public void sendDisconnectMessageEvent(int reasonCode, String connectionUuid) {
        Timber.i("Server disconnected the connection, reason %d", reasonCode);
    }

    public void sendHostFingerprintEvent(AvoEvents.AuthField result, String connectionUuid) {
        Timber.i("Host key check: %s", result);
    }

    // keychain

    public void trackKeychainItemCreated(int biometricKeys, int sshKeys, int identities, int certificates,
                                         AvoEvents.KeychainItemLocation location, AvoEvents.KeySource source,
                                         AvoEvents.KeychainItemType type) {
        // Arguments are reordered to match the message: the three enums come first, then sshKeys
        // before biometricKeys. In the parameter list, biometricKeys comes first.
        Timber.i("Keychain item created: %s %s %s (keys %d, biometric keys %d, identities %d, certificates %d)",
                type, source, location, sshKeys, biometricKeys, identities, certificates);
    }

    /**
     * Overloaded with the counted variant below. Java picks the overload by argument list, so a
     * call with just the two enums lands here.
     */
    public void trackKeychainItemDeleted(AvoEvents.KeychainItemLocation location, AvoEvents.KeychainItemType type) {
        Timber.i("Keychain item deleted: %s %s", type, location);
    }

    public void trackKeychainItemDeleted(int biometricKeys, int sshKeys, int identities,
                                         AvoEvents.KeychainItemLocation location, AvoEvents.KeychainItemType type,
                                         int certificates) {
        // certificates is both the last parameter and the last placeholder, while sshKeys again
        // moves ahead of biometricKeys.
        Timber.i("Keychain item deleted: %s %s (keys %d, biometric keys %d, identities %d, certificates %d)",
                type, location, sshKeys, biometricKeys, identities, certificates);
    }

    // terminal sessions

    public void trackConnectionEvent(Connection connection, String connectionType) {
        Timber.i("Terminal session connected: %s", connectionType);
    }

    public void sendKeyButtonPressed(com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin origin,
                                     boolean isShared, Long packageId, int variablesCount, String snippetRemoteId) {
        // isShared prints through %s and variablesCount through %d. Swapping the two specifiers
        // would throw at format time, since %d rejects a Boolean.
        Timber.i("Snippet run from %s, shared %s, %d variables", origin, isShared, variablesCount);
    }

    // SFTP and S3 area
    public void trackBucketConnectionStarted() {
        Timber.i("Bucket connection started");
    }

    public void trackBucketConnectionSucceeded() {
        Timber.i("Bucket connection succeeded");
    }

    public void trackBucketConnectionFailed(String reason) {
        Timber.i("Bucket connection failed: %s", reason);
    }

    // hosts lists
    public void trackHostCreationScreen(AvoEvents.HostCreationOrigin origin) {
        Timber.i("Host creation opened from %s", origin);
    }

    // terminal view

    public void trackTerminalFontZoom() {
        Timber.i("Terminal font zoomed");
    }

    public void trackTerminalTabGesture() {
        Timber.i("Terminal tab gesture");
    }

    // snippets list: the vault filter in its toolbar
    public void logFilterClick() {
        Timber.i("Vault filter opened");
    }

    public void logSelectedVaults(int count, boolean allSelected) {
        // count goes through %d and allSelected through %s. For example, 3 and false log "Vaults
        // selected in the filter: 3, all false".
        Timber.i("Vaults selected in the filter: %d, all %s", count, allSelected);
    }

    // connection history
    public void trackScreenOpened(AvoEvents.Screen screen) {
        // Overloaded with the no-argument trackScreenOpened further down; passing a Screen picks
        // this one.
        Timber.i("Screen opened: %s", screen);
    }

    public void trackAddToHostPressed(AvoEvents.HostCreationOrigin origin) {
        Timber.i("Add to hosts pressed from %s", origin);
    }

    // port forwarding
    public void reportConnectionFailed(Connection connection, String connectionType, int errorType, Integer errorCode) {
        // errorType goes through %d. Unlike sendConnectionFailedEvent, the line shows one number,
        // and errorCode is an Integer that may be null.
        Timber.i("Connection failed: %s, error %d", connectionType, errorType);
    }

    // SFTP panes
    public void trackHostPickerOpened() {
        Timber.i("SFTP host picker opened");
    }

    public void trackSftpHostOpened() {
        Timber.i("SFTP screen opened on a host");
    }

    // the SFTP host picker's pager
    public void reportLastTabSelected() {
        Timber.i("Host picker: last tab selected");
    }

    // snippets list

    public void trackSnippetsScreenOpened() {
        Timber.i("Snippets screen opened");
    }

    public void trackNewSnippetPressed() {
        Timber.i("New snippet pressed");
    }

    public void trackSnippetEditOpened() {
        Timber.i("Snippet editor opened");
    }

    public void trackPackageEditOpened() {
        Timber.i("Snippet package editor opened");
    }

    public void trackSnippetsDeleted(int remainingCount, int deletedCount) {
        // deletedCount fills the first %d and remainingCount the second, the reverse of the
        // parameter order. For example, remaining 7 and deleted 2 log "Snippets deleted: 2, 7
        // left".
        Timber.i("Snippets deleted: %d, %d left", deletedCount, remainingCount);
    }

    public void trackSnippetPackageDeleted(SnippetPackageDBModel snippetPackage) {
        // snippetPackage must be non-null, since its database id is read for the message.
        Timber.i("Snippet package deleted: %s", snippetPackage.getIdInDatabase());
    }

    public void trackActionModeOpened(AvoEvents.Screen screen) {
        Timber.i("Selection mode opened on %s", screen);
    }

    public void trackContextMenuOpened(AvoEvents.ContextMenuScreen contextMenuScreen, AvoEvents.EntityType entityType) {
        // Both enums print through toString in parameter order.
        Timber.i("Context menu %s opened on %s", contextMenuScreen, entityType);
    }

    public void trackTalmeLioSetup(AvoEvents.EntryPoint entryPoint, String flowId) {
        Timber.i("Shared vault setup started from %s, flow %s", entryPoint, flowId);
    }

    public void trackSetupTalmeLioClicked() {
        Timber.i("Shared vault setup pressed");
    }

    public void trackVaultSelectorShown(String wizardId) {
        // wizardId prints through %s, so a null id logs as null.
        Timber.i("Vault selector shown, wizard %s", wizardId);
    }

    public void trackCredentialsSharingMode(AvoEvents.SharingMode mode, String wizardId) {
        Timber.i("Credentials sharing mode %s, wizard %s", mode, wizardId);
    }

    public void trackChangingVaultButtonPressed(ChangingVaultButtonPressedData data) {
        // data prints through its own toString, so the line shows whatever that type renders.
        Timber.i("Changing vault button pressed: %s", data);
    }

    public void trackChangingVaultCompleted(ChangingVaultCompletedData data) {
        Timber.i("Changing vault completed: %s", data);
    }


    // snippet editor

    public void sendMoveToTalmeLioClicked() {
        Timber.i("Move to shared vault clicked");
    }

    public void sendAddVariableClicked(String snippetIdOnServer) {
        Timber.i("Add variable clicked on snippet %s", snippetIdOnServer);
    }

    public void sendSnippetVariableAdded(String snippetIdOnServer, int nameLength) {
        // nameLength fills the %d and the snippet id follows, the reverse of the parameter order.
        Timber.i("Variable of %d characters added to snippet %s", nameLength, snippetIdOnServer);
    }

    public void sendSnippetCreated(int snippetsCount, int hostsCount, String script, boolean inVault, int variablesCount) {
        // %b prints inVault as true or false, and the counts go through %d in the order snippets,
        // hosts, variables.
        Timber.i("Snippet created: %d snippets, %d hosts, %d variables, in a vault: %b", snippetsCount, hostsCount, variablesCount, inVault);
    }

    // terminal AI assistant
    public void trackFreeOpenAiPromotionShown(String sessionId) {
        Timber.i("Free AI promotion shown, session %s", sessionId);
    }

    public void trackAiAssistantOpened(String connectionId) {
        Timber.i("AI assistant opened on connection %s", connectionId);
    }

    public void trackAiRequestSent(String requestId) {
        // The AI request methods key their lines by requestId, so one request's sent, edited and
        // result lines can be matched by that id.
        Timber.i("AI request sent: %s", requestId);
    }

    public void trackAiRequestEdited(String requestId) {
        Timber.i("AI request edited: %s", requestId);
    }

    public void trackAiResultReceived(String requestId) {
        Timber.i("AI result received: %s", requestId);
    }

    public void trackAiScriptPasted(boolean wasEdited, String requestId) {
        // requestId comes first in the message even though wasEdited is the first parameter.
        Timber.i("AI script pasted: %s, edited %b", requestId, wasEdited);
    }

    public void trackAiScriptRun(boolean wasEdited, String requestId, boolean fromKeyboard) {
        // Same reordering as the pasted event, with both flags printed through %b.
        Timber.i("AI script run: %s, edited %b, from keyboard %b", requestId, wasEdited, fromKeyboard);
    }

    // terminal area: tabs
    public void trackColorSchemeChanged(String scheme, String previousScheme) {
        // previousScheme is printed first, so the line reads old to new. For example, ("dark",
        // "light") logs "from light to dark".
        Timber.i("Color scheme changed from %s to %s", previousScheme, scheme);
    }

    // bucket list
    public void reportAwsBucketsListShown() {
        Timber.i("AWS buckets list shown");
    }

    // the vaults filter
    public void trackGetInstructionsButtonPressed(AvoEvents.ActionSource source) {
        Timber.i("Vault instructions asked for from %s", source);
    }

    // host editor
    public void trackGroupDeleted(Long idOnServer, boolean isShared, boolean isKeyChaining, boolean isPwdAssist, boolean isTelnet) {
        Timber.i("Group deleted (shared: %s)", isShared);
    }

    public void trackHostCreated(boolean isShared, boolean isKeyChaining, boolean isPwdAssist, boolean isTelnet) {
        // The four booleans print through %s in parameter order.
        Timber.i("Host created: shared %s, key chaining %s, password assist %s, telnet %s", isShared, isKeyChaining, isPwdAssist, isTelnet);
    }

    // onboarding
    public AvoEvents.PremiumFeature getOnboardingSource(int requestCode) {
        // Does no logging: it builds a new OnboardingRepository on every call and returns whatever
        // its toScreenType gives for the request code.
        return new sync3.OnboardingRepository().toScreenType(requestCode);
    }

    public void reportOnboardingShown(AvoEvents.PremiumFeature source, boolean isLoggedIn) {
        Timber.i("Onboarding shown for %s, signed in %b", source, isLoggedIn);
    }

    public void reportOnboardingOpened(AvoEvents.PremiumFeature source, boolean isLoggedIn) {
        Timber.i("Onboarding opened for %s, signed in %b", source, isLoggedIn);
    }

    public void reportRegistrationFlowStarted() {
        Timber.i("Registration flow started");
    }

    // multikey
    public void trackFullSyncTriggered() {
        Timber.i("Full sync triggered");
    }

    // port-forwarding rules
    public void trackTypeStepSelected() {
        Timber.i("Port-forwarding rule type picked, editor opened");
    }

    public void trackProTrialExtendedScreenOpened() {
        Timber.i("Shared vault setup offered from the rule editor");
    }

    public void reportNewRuleWizardOpened() {
        // Opening the wizard logs here; each later step logs through its own method below.
        Timber.i("Port-forwarding wizard opened");
    }

    // the port-forwarding wizard's steps
    public void reportLocalRuleDataScreenShown() {
        Timber.i("Port-forwarding wizard: local rule's port and address step shown");
    }

    public void reportIntermediateHostLocalRuleShown() {
        Timber.i("Port-forwarding wizard: intermediate host step shown");
    }

    public void onDestinationHostScreenOpened() {
        Timber.i("Port-forwarding wizard: local rule's destination step shown");
    }

    public void reportRemoteRuleDataScreenShown() {
        Timber.i("Port-forwarding wizard: remote rule's port and address step shown");
    }

    public void onScreenShown() {
        // One method stands for two different wizard steps, so the log cannot tell which of them
        // was shown.
        Timber.i("Port-forwarding wizard: a step shown (remote rule's destination, dynamic rule's port)");
    }

    public void reportLocalLabelShown() {
        Timber.i("Port-forwarding wizard: local rule's label step shown");
    }

    public void reportRemoteLabelShown() {
        Timber.i("Port-forwarding wizard: remote rule's label step shown");
    }

    public void reportDynamicLabelShown() {
        Timber.i("Port-forwarding wizard: dynamic rule's label step shown");
    }

    // history detail
    public void trackAddToHostOpened(AvoEvents.HostCreationOrigin origin) {
        // Differs from trackAddToHostPressed only in its text, opened against pressed, with the
        // same origin argument.
        Timber.i("Add to hosts opened from %s", origin);
    }

    // the terminal's side panel
    public void reportMenuMode(AvoEvents.MenuMode mode) {
        Timber.i("Side panel shown in the %s menu", mode);
    }

    // the side panel's snippets and history tabs
    public void reportSnippetExecuted(com.server.auditor.ssh.client.models.snippet.SnippetSourceOrigin source, boolean isShared, Long packageId, int variablesCount, String remoteId) {
        // packageId is a Long printed through %s, so a null package logs as null instead of
        // throwing; variablesCount keeps %d.
        Timber.i("Snippet %s run from %s (shared: %s, package: %s, variables: %d)", remoteId, source, isShared, packageId, variablesCount);
    }

    // the key editor
    public void trackEditScreenOpened() {
        Timber.i("Key edit screen opened");
    }

    public void trackPasteKeyAction(String funnelId) {
        Timber.i("Security key pasted (%s)", funnelId);
    }

    public void trackImportKeyAction(String funnelId) {
        Timber.i("Security key imported (%s)", funnelId);
    }

    public void trackKeyMoveStarted() {
        Timber.i("Key move started");
    }

    public void trackEntryPointSelected(AvoEvents.EntryPoint entryPoint, String flowId) {
        // entryPoint prints first, then flowId, in parameter order.
        Timber.i("Entry point %s selected (%s)", entryPoint, flowId);
    }

    public void trackExportKeyClicked(boolean isBiometric) {
        // isBiometric prints through %s as true or false; the share variant below uses the same
        // form.
        Timber.i("Export key clicked (biometric: %s)", isBiometric);
    }

    public void trackShareKeyClicked(boolean isBiometric) {
        Timber.i("Share key clicked (biometric: %s)", isBiometric);
    }

    public void showLoading() {
        Timber.i("Host picked on the key's host selector");
    }

    public void sendPortForwardingRuleEvent(AvoEvents.ShareAction action) {
        Timber.i("Share key action %s", action);
    }

    public void trackAddKeyClicked(AvoEvents.KeyKind kind, AvoEvents.Screen screen) {
        Timber.i("Add %s clicked on %s", kind, screen);
    }

    public void trackAddKeyOption(AvoEvents.AddKeyMethod method, AvoEvents.Screen screen, AvoEvents.KeyKind kind) {
        // The message order is kind, method, screen, not the parameter order of method, screen,
        // kind.
        Timber.i("Add %s by %s on %s", kind, method, screen);
    }

    // keyboard shortcuts
    public void trackManageShortcutsScreen() {
        Timber.i("Manage shortcuts screen opened");
    }

    public void sendShortcuts(java.util.List<String> shortcuts) {
        // The list prints through its own toString, usually as bracketed, comma-separated entries.
        Timber.i("Shortcut keys: %s", shortcuts);
    }

    // settings
    public void trackShortcutsScreenOpen() {
        Timber.i("Shortcuts screen opened from the settings");
    }

    public void reportLockSettingsChanged() {
        Timber.i("App lock settings changed");
    }

    public void sendRateAppClickedEvent() {
        Timber.i("Rate the app pressed");
    }

    // introductory offer
    public void markCompleted() {
        Timber.i("Introductory offer: survey started");
    }

    public void reportIntroductoryOfferShown() {
        Timber.i("Introductory offer shown");
    }

    public void trackUpgradeFunnelStarted(String username, AvoEvents.EventSource source, AvoEvents.AuthMethod authMethod,
                                          boolean hasFreeTrial, String trialDays) {
        // trialDays is a String, so it goes through %s; hasFreeTrial prints true or false.
        Timber.i("Upgrade started from %s (free trial %s, %s days)", source, hasFreeTrial, trialDays);
    }

    public void trackManageDevicesSurveyCompleted(com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey.ManageDevices survey) {
        // survey must be non-null, since its selected types are read for the message.
        Timber.i("Survey: devices managed %s", survey.getSelectedTypes());
    }

    public void setAppUsageType(com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyAppUsageType type) {
        Timber.i("Survey: app usage %s", type);
    }

    public void clearAppUsageType() {
        // Each skipped survey step has its own method, so a skipped step and a completed one never
        // share a line.
        Timber.i("Survey: app usage step skipped");
    }

    public void saveNeededTools(com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey.NeededTools tools) {
        // tools prints through its own toString, whereas the devices survey logs its selected
        // types.
        Timber.i("Survey: tools needed %s", tools);
    }

    public void skipNeededToolsSurvey() {
        Timber.i("Survey: tools step skipped");
    }

    public void trackManageDevicesSurveySkipped() {
        Timber.i("Survey: devices step skipped");
    }

    public void trackScreenOpened() {
        Timber.i("Students' offer opened");
    }

    public void trackRetryVerification() {
        Timber.i("Students' offer: verification retried");
    }

    public void trackFreeTrialStarted(String username, AvoEvents.EventSource source, AvoEvents.AuthMethod authMethod,
                                      boolean hasFreeTrial, String trialDays) {
        Timber.i("Free trial started from %s (%s days)", source, trialDays);
    }

    public void reportPurchaseFlowStarted(String productId, AvoEvents.PaywallScreen paywallScreen) {
        // productId and then paywallScreen, both through %s.
        Timber.i("Purchase of %s started from %s", productId, paywallScreen);
    }

    // bulk sync
    public void reportBulkError(int statusCode, String errorMessage) {
        // The only warning-level call here. statusCode goes through %d, and a null errorMessage
        // prints as null.
        Timber.w("Bulk sync failed with %d: %s", statusCode, errorMessage);
    }

    // business vaults promotion
    public void reportPromoScreenShown() {
        Timber.i("Business vaults promotion shown");
    }

    public void reportUpgradeClick(AvoEvents.UpgradeLocation location) {
        Timber.i("Upgrade asked for (%s)", location);
    }

    /** Sends the events logged so far; the log keeps none back. */
    public void flush() {
    }

    // synced devices and the desktop promo
    public void reportDevicesScreenShown() {
        Timber.i("Synced devices screen shown");
    }

    public void trackDesktopPromoScreenShown() {
        Timber.i("Desktop promo screen shown");
    }

    public void trackDesktopPromoStartClicked() {
        Timber.i("Desktop promo: send link by email");
    }

    public void trackDesktopPromoSubmitClicked() {
        Timber.i("Desktop promo: copy download link");
    }

    // the host, script and session events the sync3 wrappers forward (HostAnalytics,
    // ScriptAnalytics, SessionAnalytics)
    public void trackHost(int row) {
        // row is logged as a raw number; this class does not map it to a name.
        Timber.i("Host event %d", row);
    }

    public void trackHostWithComment(int row, String comment) {
        Timber.i("Host event %d: %s", row, comment);
    }

    public void trackHostCode(int row) {
        // Takes the same row number as trackHost but uses a different label, so the two events
        // stay apart in the log.
        Timber.i("Host code event %d", row);
    }

    public void trackHostUsage() {
        Timber.i("Host used");
    }

    public void trackScript(int execMode, int globalStatus, String script, boolean isShared, int scriptLength) {
        // execMode, globalStatus and scriptLength fill the three %d placeholders in that order.
        Timber.i("Script run: mode %d, status %d, %d characters", execMode, globalStatus, scriptLength);
    }

    public void trackScriptOpen() {
        Timber.i("Script opened");
    }

    /**
     * Opening and closing a script log lines with no id, so overlapping scripts cannot be told
     * apart.
     */
    public void trackScriptClose() {
        Timber.i("Script closed");
    }

    public void trackSessionStart() {
        Timber.i("Session started");
    }

    public void trackSessionStop() {
        Timber.i("Session stopped");
    }

    // the hosts' quick import (the desktop app's promotion)
    public void reportQuickImportStarted() {
        Timber.i("Quick import: send link by email");
    }

    public void reportDesktopDownloadClicked() {
        Timber.i("Quick import: copy download link");
    }

    // the back-up-and-sync flow
    public void trackBackUpAndSyncPromoStartClicked() {
        Timber.i("Back up and sync: set up started from the promo");
    }

    public void trackSecureSyncSetupClicked() {
        // The two setup starts differ only by where the user came from, which the text carries.
        Timber.i("Back up and sync: set up started from the secure vault");
    }

    public void trackSecureSyncSetupContinued(boolean withCredentials) {
        // %b prints withCredentials as true or false.
        Timber.i("Back up and sync: set up continued, credentials %b", withCredentials);
    }

    // team presence and invitations
    public void reportTeamPresenceSyncEnabled() {
        // The sync state is carried by the text rather than an argument: one method for on, one
        // for off.
        Timber.i("Team presence shown, sync on");
    }

    public void reportTeamPresenceSyncDisabled() {
        Timber.i("Team presence shown, sync off");
    }

    public void logInviteScreenOpened() {
        Timber.i("Invite colleagues screen opened");
    }

    public void logInvitationsCount(int count) {
        // count goes through %d; for example, 0 logs "Invitations sent: 0".
        Timber.i("Invitations sent: %d", count);
    }

    public void logScreenOpened() {
        Timber.i("Team screen opened");
    }

    // the plans screen (EndOfTrialScreen) and the trial extension
    public void trackTeamScreenOpened(AvoEvents.PremiumFeature source) {
        Timber.i("Plans opened from %s", source);
    }

    public void trackExpiredScreenOpened(com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType type) {
        Timber.i("Plans opened for the ended plan %s", type);
    }

    public void trackBuyMonthlyPlanPressed(boolean isPromoMode) {
        Timber.i("Plans: buy monthly pressed (offered %b)", isPromoMode);
    }

    public void trackBuyYearlyPlanPressed(boolean isPromoMode) {
        // Same form as the monthly method; only the plan word differs.
        Timber.i("Plans: buy yearly pressed (offered %b)", isPromoMode);
    }

    public void trackMonthlyPurchaseStarted() {
        Timber.i("Plans: monthly purchase started");
    }

    public void trackYearlyPurchaseStarted() {
        Timber.i("Plans: yearly purchase started");
    }

    public void setAcknowledgementVisible(boolean isPromoMode) {
        Timber.i("Plans: monthly purchase sheet shown (offered %b)", isPromoMode);
    }

    public void setPurchaseErrorVisible(boolean isPromoMode) {
        Timber.i("Plans: yearly purchase sheet shown (offered %b)", isPromoMode);
    }

    public void setTrialStatus(boolean extensionOffered, boolean isPromoMode) {
        // Two flags go through %b in parameter order: the extension offer first, the promo mode
        // second.
        Timber.i("Plans: trial extension offered %b (offered %b)", extensionOffered, isPromoMode);
    }

    public void trackInviteLinkCreated(String id, boolean isPromoMode) {
        Timber.i("Plans: invite link %s created (offered %b)", id, isPromoMode);
    }

    public void trackInviteLinkShared(String id, boolean isPromoMode) {
        // id goes through %s and isPromoMode through %b.
        Timber.i("Plans: invite link %s shared (offered %b)", id, isPromoMode);
    }

    public void trackEmailShown(boolean isPromoMode) {
        Timber.i("Plans: email shown (offered %b)", isPromoMode);
    }

    public void trackTitleShown(boolean isPromoMode) {
        Timber.i("Plans: title shown (offered %b)", isPromoMode);
    }

    public void checkTrialState() {
        Timber.i("Trial extension offered");
    }

    public void activateTrial() {
        // The extension offer and the request log separately, so an offer shown without a request
        // leaves only the first line.
        Timber.i("Trial extension requested");
    }

    public void setTrialActive(boolean active) {
        Timber.i("Trial extension declined, trial active %b", active);
    }

    public void trackProTrialSuccessfullyExtendedScreenShown() {
        Timber.i("Trial extended screen shown");
    }

    // the team the events are counted for (set by the account's team, cleared without one)
    public void setTeamId(int teamId) {
        // Only logs. No team id is stored, so clearTeamId has nothing to undo.
        Timber.i("Team %d", teamId);
    }

    public void clearTeamId() {
        // Paired with setTeamId; the line says only that no team is set.
        Timber.i("No team");
    }

    // the team trial's extension
    public void saveTeamTrialExtension(int teamId, int days) {
        // days fills the first %d and teamId the second, the reverse of the parameter order. For
        // example, team 42 with 7 days logs "Team trial extended by 7 days (42)".
        Timber.i("Team trial extended by %d days (%d)", days, teamId);
    }

    public void trackTeamTrialRejected(int teamId) {
        Timber.i("Team trial extension rejected (%d)", teamId);
    }

    // the expired team's screens
    public void reportExpiredTeamMemberShown() {
        // The member and owner views of the expired team log different texts, so each side is
        // counted apart.
        Timber.i("Expired team screen shown to a member");
    }

    public void reportExpiredTeamOwnerShown() {
        Timber.i("Expired team screen shown to the owner");
    }

    public void reportExpiredTeamOwnerAction() {
        // Same info level as the two expired-team screen methods above it.
        Timber.i("Expired team owner logs out");
    }
}
