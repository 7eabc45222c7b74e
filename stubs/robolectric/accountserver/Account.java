// Test host's stand-in for the account server (see AccountServer): one account as the server keeps
// it. Plan fields are what sign-up leaves (a free account); nothing here grants a plan, only a test's
// own assignment or the routes that store what the app sends.
package accountserver;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Account {

    public final int id;
    public final int userId;
    public String email;

    /** SRP: the identifier the verifier was made with, the salt (Base64) and the verifier. */
    public String identifier;
    public String salt;
    public BigInteger verifier;
    /** The second salt the app derives its keys with (Base64). */
    public String hmacSalt;

    /** The personal key set the app uploaded (JSON names of EncryptedPersonalKeySet), or null. */
    public JsonObject personalKeySet;
    /** The team key sealed for this user (JSON of EncryptedEncryptionKey), or null. */
    public JsonObject teamKey;

    /** Base32 TOTP secret while two-factor sign-in is on, else null. */
    public String totpSecret;

    public String planType = "Free";
    /** The account's user type as the app's AccountUserTypeRepository reads it ("Free", "Premium", "Team owner", ...). */
    public String userType = "Free";
    /** Why the account's plan ended ("TRIAL", "PREMIUM", "TEAM_MEMBER", ... as the app's ExpiredScreenTypeStore reads it), or null. */
    public String expiredScreenType;
    /** Whether the account may extend its trial (authorized_features.is_eligible_for_trial_extend). */
    public boolean eligibleForTrialExtend;
    public boolean proMode;
    public boolean hasSso;

    /**
     * Sections of the bulk account beside "account" (trial, student, personal_subscription,
     * team_subscription, team, access_objects), as their routes or a test's own call set them; an
     * absent one is null.
     */
    public final Map<String, JsonElement> bulkSections = new LinkedHashMap<>();

    public final List<Device> devices = new ArrayList<>();
    public final List<Vault> vaults = new ArrayList<>();

    Account(int id, int userId, String email) {
        this.id = id;
        this.userId = userId;
        this.email = email;
    }

    /** A device signed in to the account, with the API key it was issued. */
    public static final class Device {
        public final Account account;
        public final int id;
        public final String apiKey;
        public final String name;
        public final String osVersion;
        public final String token;

        Device(Account account, int id, String apiKey, String name, String osVersion, String token) {
            this.account = account;
            this.id = id;
            this.apiKey = apiKey;
            this.name = name;
            this.osVersion = osVersion;
            this.token = token;
        }
    }

    /** A vault the account can reach (VaultApiModel's fields). */
    public static final class Vault {
        public final long id;
        public final String name;
        public final Long originalKey;
        public final String role;
        public final boolean isDefault;

        public Vault(long id, String name, Long originalKey, String role, boolean isDefault) {
            this.id = id;
            this.name = name;
            this.originalKey = originalKey;
            this.role = role;
            this.isDefault = isDefault;
        }
    }
}
