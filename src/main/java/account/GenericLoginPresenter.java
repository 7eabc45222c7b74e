/*
 * Runs a two-message login exchange over one bidirectional gRPC stream and reports each outcome to
 * a LoginView callback. createCall opens the stream through the stub's genericLogin method, and
 * sendInitialRequest and sendFinalRequest then write requests to whatever getCall returns. Server
 * messages arrive in onMessage, and handleResponse routes them by response case to the initial,
 * final, error or empty handlers; transport failures arrive in onError instead. A final response
 * is copied from protobuf objects into plain *ResponseGrpc value classes before it reaches the
 * view. The inherited started flag lets only the first of the error, empty and transport-failure
 * paths report anything, while initial and final responses bypass it.
 */
package account;

import io.grpc.Metadata;
import io.grpc.Status;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import listeners.GroupEventListener;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.StreamObserver;
import unnamed.BulkAccountV2OuterClass$AccessObject;
import unnamed.BulkAccountV2OuterClass$BulkAccountV2;
import unnamed.BulkAccountV2OuterClass$Period;
import unnamed.DeviceInfo$DeviceInfoRequest;
import unnamed.EncryptionSchema;
import unnamed.ErrorCode;
import unnamed.GrpcService;
import unnamed.MobileType;
import unnamed.Requests$FinalRequest;
import unnamed.Requests$GenericLoginRequest;
import unnamed.Requests$InitialRequest;
import unnamed.Responses$ErrorResponse;
import unnamed.Responses$FinalLoginResponseV2;
import unnamed.Responses$GenericLoginResponseV2;
import unnamed.Responses$InitialResponse;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GenericLoginPresenter extends AbstractGrpcCall {
   /**
    * Companion declares no fields or methods, so this instance carries no state; it is built with
    * a null marker through the public constructor.
    */
   public static final GenericLoginPresenter.Companion Companion = new GenericLoginPresenter.Companion((DefaultConstructorMarker)null);

   // Anything other than "v5" falls back to "v3".
   private final String encryptionVersion(EncryptionSchema schema) {
      String version;
      // Compares the constant's name() rather than the enum value itself, so the result is always
      // one of two literal strings, and that string is what TeamResponseGrpc receives as its
      // encryption version.
      if (Intrinsics.areEqual(schema.name(), "v3")) {
         version = "v3";
      } else if (Intrinsics.areEqual(schema.name(), "v5")) {
         version = "v5";
      } else {
         version = "v3";
      }

      return version;
   }

   private final List nullToEmptyList(List list) {
      // Kotlin's emptyList() is read-only, so callers must not add to the returned list when the
      // input was null.
      return list == null ? CollectionsKt.emptyList() : list;
   }

   /**
    * Reached only from onError, with an ErrorResponse parsed from the trailers. A null response
    * and a response whose message is null both end in onFailure, and a missing callback drops the
    * outcome silently.
    */
   private final void handleError(Responses$ErrorResponse error) {
      String message;
      if (error != null) {
         message = error.getMessage();
      } else {
         message = null;
      }

      // Any non-null message goes to onDataReceived, even an empty one, rather than to onFailure.
      if (message != null) {
         LoginView view = (LoginView)this.getCallback();
         if (view != null) {
            view.onDataReceived(message);
         }
      } else {
         LoginView view = (LoginView)this.getCallback();
         if (view != null) {
            view.onFailure();
         }
      }

   }

   private final void handleErrorCode(Responses$ErrorResponse error) {
      // getAndSet(true) returns the previous value, so only the first caller among this method,
      // onError, handleNoResponseCase and handleResponseNotSet proceeds; every later call returns
      // without touching the view.
      if (this.getStarted().getAndSet(true)) {
         return;
      }

      // Whenever a callback is attached, onProgress receives the code's toString() text and the
      // message before the code-specific callback below, so the view sees two calls for one error.
      LoginView progressView = (LoginView)this.getCallback();
      if (progressView != null) {
         String code = error.getCode().toString();
         String message = error.getMessage();
         // The check throws if the proto returns a null message, before any view call; because
         // started is already set, no later error path can report anything either.
         Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
         progressView.onProgress(code, message);
      }

      ErrorCode errorCode = error.getCode();
      // A null code yields -1, and an ErrorCode with no entry in the table yields 0. Neither
      // matches a case, so both reach the default branch and call onReady. For example, THROTTLED
      // is stored as 6 and ends in onQuotaExceeded.
      switch (errorCode == null ? -1 : WhenMappings.$SwitchMap$unnamed$ErrorCode[errorCode.ordinal()]) {
         // UNKNOWN (slot 1) calls onFailure and INVALID_ARGUMENT (slot 2) calls onDismiss; like
         // every branch here, each returns early when no callback is attached.
         case 1: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            view.onFailure();
            break;
         }
         case 2: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            view.onDismiss();
            break;
         }
         // UNAUTHENTICATED (slot 3) reaches the view through onMemberRemoved, carrying the server
         // message.
         case 3: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            String message = error.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            view.onMemberRemoved(message);
            break;
         }
         // OTP_TOKEN_REQUIRED and OTP_TOKEN_ERROR share one branch, so this call alone doesn't
         // tell the view whether a token was missing or rejected; the earlier onProgress call
         // carries the distinguishing code.
         case 4:
         case 5: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            String message = error.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            view.showOtpTokenError(message);
            break;
         }
         case 6: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            view.onQuotaExceeded();
            break;
         }
         // DELETION_IS_SCHEDULED (slot 7) goes to onMemberAdded, and APP_OUTDATED (slot 8) goes to
         // onNameChanged in the next branch; both pass the server message.
         case 7: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            String message = error.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            view.onMemberAdded(message);
            break;
         }
         case 8: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            String message = error.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            view.onNameChanged(message);
            break;
         }
         // NOT_MIGRATED (slot 9) passes no message to the view.
         case 9: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            view.showNotMigrated();
            break;
         }
         // INVALID_PROOF (slot 10) is reported through onEmailChanged with the server message.
         case 10: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            String message = error.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            view.onEmailChanged(message);
            break;
         }
         // INVALID_PUBLIC_DATA (slot 11) calls onCancel without the message.
         case 11: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            view.onCancel();
            break;
         }
         // UNRECOGNIZED has its own slot (12), so it is reported through onWarning with the
         // message instead of falling through to the default onReady.
         case 12: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            String message = error.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            view.onWarning(message);
            break;
         }
         // Slots 13 to 17 each call a LoginView method declared in this file and pass the server
         // message.
         case 13: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            String message = error.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            view.showLoginApproveRequired(message);
            break;
         }
         case 14: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            String message = error.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            view.showLoginBlocked(message);
            break;
         }
         case 15: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            String message = error.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            view.showInactiveTrial(message);
            break;
         }
         case 16: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            String message = error.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            view.showTeamSsoRequired(message);
            break;
         }
         case 17: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            String message = error.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
            view.showTeamSsoUnavailable(message);
            break;
         }
         // Reached for slot 0 or -1. onReady is the same callback the two empty-response handlers
         // use.
         default: {
            LoginView view = (LoginView)this.getCallback();
            if (view == null) {
               return;
            }

            view.onReady();
            break;
         }
      }
   }

   /**
    * Converts the whole final login payload into plain value objects before looking up the
    * callback, so the conversion runs, and can throw, even when no view is attached. When the
    * proto returns null for a required string, the matching checkNotNullExpressionValue throws and
    * the whole conversion is abandoned.
    */
   private final void handleFinalResponse(Responses$FinalLoginResponseV2 response) {
      // proof, token, salt, hmacSalt and sessionSalt are read without checks here; they are
      // null-checked only just before onFinalResponse, after every other field has been converted.
      String proof = response.getProof();
      String token = response.getCredentials().getToken();
      String encryptedPrivateKey = response.getCredentials().getPersonalKeyset().getEncryptedPrivateKey();
      Intrinsics.checkNotNullExpressionValue(encryptedPrivateKey, "getEncryptedPrivateKey(...)");
      String encryptedPersonalKey = response.getCredentials().getPersonalKeyset().getEncryptedPersonalKey();
      Intrinsics.checkNotNullExpressionValue(encryptedPersonalKey, "getEncryptedPersonalKey(...)");
      String publicKey = response.getCredentials().getPersonalKeyset().getPublicKey();
      Intrinsics.checkNotNullExpressionValue(publicKey, "getPublicKey(...)");
      // The keyset takes the three personal-key strings in constructor order: encrypted private
      // key, encrypted personal key, public key.
      PersonalKeySetResponseGrpc keyset = new PersonalKeySetResponseGrpc(encryptedPrivateKey, encryptedPersonalKey, publicKey);
      String salt = response.getCredentials().getSalt();
      String hmacSalt = response.getCredentials().getHmacSalt();
      String sessionSalt = response.getSessionSalt();
      BulkAccountV2OuterClass$BulkAccountV2 bulkAccount = response.getBulkAccount();
      TrialResponseGrpc trial;
      // Each optional section (trial, student, personal subscription, team subscription, team)
      // becomes null in the result when its getter returns null. Inside a present section only the
      // checked fields are required, so a null downgradedFrom passes through.
      if (bulkAccount.getTrial() != null) {
         boolean isActive = bulkAccount.getTrial().getIsActive();
         String validUntil = bulkAccount.getTrial().getValidUntil();
         Intrinsics.checkNotNullExpressionValue(validUntil, "getValidUntil(...)");
         String createdAt = bulkAccount.getTrial().getCreatedAt();
         Intrinsics.checkNotNullExpressionValue(createdAt, "getCreatedAt(...)");
         String downgradedFrom = bulkAccount.getTrial().getDowngradedFrom();
         String trialType = bulkAccount.getTrial().getTrialType();
         Intrinsics.checkNotNullExpressionValue(trialType, "getTrialType(...)");
         trial = new TrialResponseGrpc(isActive, validUntil, createdAt, downgradedFrom, trialType);
      } else {
         trial = null;
      }

      StudentResponseGrpc student;
      if (bulkAccount.getStudent() != null) {
         boolean isActive = bulkAccount.getStudent().getIsActive();
         String validUntil = bulkAccount.getStudent().getValidUntil();
         Intrinsics.checkNotNullExpressionValue(validUntil, "getValidUntil(...)");
         String createdAt = bulkAccount.getStudent().getCreatedAt();
         Intrinsics.checkNotNullExpressionValue(createdAt, "getCreatedAt(...)");
         String login = bulkAccount.getStudent().getLogin();
         Intrinsics.checkNotNullExpressionValue(login, "getLogin(...)");
         student = new StudentResponseGrpc(isActive, validUntil, createdAt, login);
      } else {
         student = null;
      }

      PersonalSubscriptionResponseGrpc personalSubscription;
      if (bulkAccount.getPersonalSubscription() != null) {
         // Enum-valued fields such as plan type and status are stored by name(), so renaming a
         // proto enum constant changes the strings the view receives.
         String subscriptionPlanType = bulkAccount.getPersonalSubscription().getPlanType().name();
         boolean refunded = bulkAccount.getPersonalSubscription().getRefunded();
         boolean autoRenew = bulkAccount.getPersonalSubscription().getAutoRenew();
         boolean revokable = bulkAccount.getPersonalSubscription().getRevokable();
         boolean cancelable = bulkAccount.getPersonalSubscription().getCancelable();
         boolean reactivatable = bulkAccount.getPersonalSubscription().getReactivatable();
         String verbosePlanName = bulkAccount.getPersonalSubscription().getVerbosePlanName();
         Intrinsics.checkNotNullExpressionValue(verbosePlanName, "getVerbosePlanName(...)");
         String platform = bulkAccount.getPersonalSubscription().getPlatform();
         Intrinsics.checkNotNullExpressionValue(platform, "getPlatform(...)");
         String subscriptionUpdatedAt = bulkAccount.getPersonalSubscription().getUpdatedAt();
         Intrinsics.checkNotNullExpressionValue(subscriptionUpdatedAt, "getUpdatedAt(...)");
         String periodFrom = bulkAccount.getPersonalSubscription().getCurrentPeriod().getFrom();
         Intrinsics.checkNotNullExpressionValue(periodFrom, "getFrom(...)");
         String periodUntil = bulkAccount.getPersonalSubscription().getCurrentPeriod().getUntil();
         Intrinsics.checkNotNullExpressionValue(periodUntil, "getUntil(...)");
         // getCurrentPeriod() is dereferenced directly, so a present subscription must carry a
         // current period.
         CurrentPeriodResponseGrpc subscriptionPeriod = new CurrentPeriodResponseGrpc(periodFrom, periodUntil);
         String validUntil = bulkAccount.getPersonalSubscription().getValidUntil();
         Intrinsics.checkNotNullExpressionValue(validUntil, "getValidUntil(...)");
         String createdAt = bulkAccount.getPersonalSubscription().getCreatedAt();
         Intrinsics.checkNotNullExpressionValue(createdAt, "getCreatedAt(...)");
         String status = bulkAccount.getPersonalSubscription().getStatus().name();
         String subscriptionNow = bulkAccount.getPersonalSubscription().getNow();
         Intrinsics.checkNotNullExpressionValue(subscriptionNow, "getNow(...)");
         personalSubscription = new PersonalSubscriptionResponseGrpc(subscriptionPlanType, refunded, autoRenew, revokable, cancelable, reactivatable, verbosePlanName, platform, subscriptionUpdatedAt, subscriptionPeriod, validUntil, createdAt, status, subscriptionNow);
      } else {
         personalSubscription = null;
      }

      TeamSubscriptionResponseGrpc teamSubscription;
      if (bulkAccount.getTeamSubscription() != null) {
         // Built field by field in the same way as the personal subscription above, but into
         // TeamSubscriptionResponseGrpc.
         String subscriptionPlanType = bulkAccount.getTeamSubscription().getPlanType().name();
         boolean refunded = bulkAccount.getTeamSubscription().getRefunded();
         boolean autoRenew = bulkAccount.getTeamSubscription().getAutoRenew();
         boolean revokable = bulkAccount.getTeamSubscription().getRevokable();
         boolean cancelable = bulkAccount.getTeamSubscription().getCancelable();
         boolean reactivatable = bulkAccount.getTeamSubscription().getReactivatable();
         String verbosePlanName = bulkAccount.getTeamSubscription().getVerbosePlanName();
         Intrinsics.checkNotNullExpressionValue(verbosePlanName, "getVerbosePlanName(...)");
         String platform = bulkAccount.getTeamSubscription().getPlatform();
         Intrinsics.checkNotNullExpressionValue(platform, "getPlatform(...)");
         String subscriptionUpdatedAt = bulkAccount.getTeamSubscription().getUpdatedAt();
         Intrinsics.checkNotNullExpressionValue(subscriptionUpdatedAt, "getUpdatedAt(...)");
         String periodFrom = bulkAccount.getTeamSubscription().getCurrentPeriod().getFrom();
         Intrinsics.checkNotNullExpressionValue(periodFrom, "getFrom(...)");
         String periodUntil = bulkAccount.getTeamSubscription().getCurrentPeriod().getUntil();
         Intrinsics.checkNotNullExpressionValue(periodUntil, "getUntil(...)");
         CurrentPeriodResponseGrpc subscriptionPeriod = new CurrentPeriodResponseGrpc(periodFrom, periodUntil);
         String validUntil = bulkAccount.getTeamSubscription().getValidUntil();
         Intrinsics.checkNotNullExpressionValue(validUntil, "getValidUntil(...)");
         String createdAt = bulkAccount.getTeamSubscription().getCreatedAt();
         Intrinsics.checkNotNullExpressionValue(createdAt, "getCreatedAt(...)");
         String status = bulkAccount.getTeamSubscription().getStatus().name();
         String subscriptionNow = bulkAccount.getTeamSubscription().getNow();
         Intrinsics.checkNotNullExpressionValue(subscriptionNow, "getNow(...)");
         teamSubscription = new TeamSubscriptionResponseGrpc(subscriptionPlanType, refunded, autoRenew, revokable, cancelable, reactivatable, verbosePlanName, platform, subscriptionUpdatedAt, subscriptionPeriod, validUntil, createdAt, status, subscriptionNow);
      } else {
         teamSubscription = null;
      }

      // The account section has no null test and is required; its feature toggles, authorized
      // features, current period and promotions are also dereferenced directly. userId stays a
      // nullable Integer and the authorized-feature flags stay boxed Booleans, so a null passes
      // through unchanged.
      int id = bulkAccount.getAccount().getId();
      Integer userId = bulkAccount.getAccount().getUserId();
      String email = bulkAccount.getAccount().getEmail();
      Intrinsics.checkNotNullExpressionValue(email, "getEmail(...)");
      boolean isEmailConfirmed = bulkAccount.getAccount().getIsEmailConfirmed();
      boolean needToUpdateSubscription = bulkAccount.getAccount().getNeedToUpdateSubscription();
      boolean proMode = bulkAccount.getAccount().getProMode();
      boolean twoFactorAuth = bulkAccount.getAccount().getTwoFactorAuth();
      boolean isTeam = bulkAccount.getAccount().getTeam();
      // FeatureToggles keeps only the encryption schema, stored by enum name. The team below
      // instead passes its schema through encryptionVersion.
      String encryptionSchemaName = bulkAccount.getAccount().getFeatureToggles().getEncryptionSchema().name();
      FeatureToggles featureToggles = new FeatureToggles(encryptionSchemaName);
      Boolean showCreateTeamPromotions = bulkAccount.getAccount().getAuthorizedFeatures().getShowCreateTeamPromotions();
      Boolean showBell = bulkAccount.getAccount().getAuthorizedFeatures().getShowBell();
      Boolean generateMultiKeyPair = bulkAccount.getAccount().getAuthorizedFeatures().getGenerateMultiKeyPair();
      Boolean showPresenceEffect = bulkAccount.getAccount().getAuthorizedFeatures().getShowPresenceEffect();
      Boolean showMultiKeyPromotion = bulkAccount.getAccount().getAuthorizedFeatures().getShowMultiKeyPromotion();
      Boolean isEligibleForTrialExtend = bulkAccount.getAccount().getAuthorizedFeatures().getIsEligibleForTrialExtend();
      Boolean multipleVaults = bulkAccount.getAccount().getAuthorizedFeatures().getMultipleVaults();
      AuthorizedFeatures authorizedFeatures = new AuthorizedFeatures(showCreateTeamPromotions, showBell, generateMultiKeyPair, showPresenceEffect, showMultiKeyPromotion, isEligibleForTrialExtend, multipleVaults);
      String expiredScreenType = bulkAccount.getAccount().getExpiredScreenType().name();
      String updatedAt = bulkAccount.getAccount().getUpdatedAt();
      Intrinsics.checkNotNullExpressionValue(updatedAt, "getUpdatedAt(...)");
      String registeredAt = bulkAccount.getAccount().getRegisteredAt();
      Intrinsics.checkNotNullExpressionValue(registeredAt, "getRegisteredAt(...)");
      String now = bulkAccount.getAccount().getNow();
      Intrinsics.checkNotNullExpressionValue(now, "getNow(...)");
      String planType = bulkAccount.getAccount().getPlanType();
      Intrinsics.checkNotNullExpressionValue(planType, "getPlanType(...)");
      String userType = bulkAccount.getAccount().getUserType();
      Intrinsics.checkNotNullExpressionValue(userType, "getUserType(...)");
      // countryCode, fullName, company, address and teamDisplayName are passed on without a null
      // check, unlike the other account strings.
      String countryCode = bulkAccount.getAccount().getCountryCode();
      String from = bulkAccount.getAccount().getCurrentPeriod().getFrom();
      Intrinsics.checkNotNullExpressionValue(from, "getFrom(...)");
      String until = bulkAccount.getAccount().getCurrentPeriod().getUntil();
      Intrinsics.checkNotNullExpressionValue(until, "getUntil(...)");
      CurrentPeriodResponseGrpc currentPeriodResponseGrpc = new CurrentPeriodResponseGrpc(from, until);
      String fullName = bulkAccount.getAccount().getFullName();
      String company = bulkAccount.getAccount().getCompany();
      String address = bulkAccount.getAccount().getAddress();
      String teamDisplayName = bulkAccount.getAccount().getTeamDisplayName();
      boolean hasSso = bulkAccount.getAccount().getHasSso();
      Boolean hasDesktopDevice = bulkAccount.getAccount().getPromotions().getHasDesktopDevice();
      Boolean upgradeToBusinessViaVaults = bulkAccount.getAccount().getPromotions().getUpgradeToBusinessViaVaults();
      PromotionsResponseGrpc promotionsResponseGrpc = new PromotionsResponseGrpc(hasDesktopDevice, upgradeToBusinessViaVaults);
      // Arguments are positional in AccountResponseGrpc's constructor order; swapping two of the
      // adjacent boolean or String arguments would still compile but would assign the wrong
      // fields.
      AccountResponseGrpc account = new AccountResponseGrpc(id, userId, email, isEmailConfirmed, needToUpdateSubscription, proMode, twoFactorAuth, isTeam, featureToggles, authorizedFeatures, expiredScreenType, updatedAt, registeredAt, now, planType, userType, countryCode, currentPeriodResponseGrpc, fullName, company, address, teamDisplayName, hasSso, promotionsResponseGrpc);
      TeamResponseGrpc team;
      if (bulkAccount.getTeam() != null) {
         int teamId = bulkAccount.getTeam().getId();
         String owner = bulkAccount.getTeam().getOwner();
         Intrinsics.checkNotNullExpressionValue(owner, "getOwner(...)");
         String ownerName = bulkAccount.getTeam().getOwnerName();
         int ownerId = bulkAccount.getTeam().getOwnerId();
         boolean isOwner = bulkAccount.getTeam().getIsOwner();
         int membersCount = bulkAccount.getTeam().getMembersCount();
         int slotsCount = bulkAccount.getTeam().getSlotsCount();
         String teamName = bulkAccount.getTeam().getName();
         Intrinsics.checkNotNullExpressionValue(teamName, "getName(...)");
         boolean teamTwoFactorAuth = bulkAccount.getTeam().getTwoFactorAuth();
         // A null permission list becomes an empty list, so TeamResponseGrpc never holds null
         // permissions.
         List teamPermissions = this.nullToEmptyList(bulkAccount.getTeam().getTeamPermissionsList());
         // The schema must be non-null before encryptionVersion reads name() from it; the check
         // throws otherwise.
         EncryptionSchema encryptionSchema = bulkAccount.getTeam().getEncryptionSchema();
         Intrinsics.checkNotNullExpressionValue(encryptionSchema, "getEncryptionSchema(...)");
         String teamEncryptionVersion = this.encryptionVersion(encryptionSchema);
         team = new TeamResponseGrpc(teamId, owner, ownerName, ownerId, isOwner, membersCount, slotsCount, teamName, teamTwoFactorAuth, teamPermissions, teamEncryptionVersion);
      } else {
         team = null;
      }

      // Access objects map one to one into AccessObjectResponseGrpc, keeping list order and any
      // duplicates.
      Iterable accessObjects = (Iterable)bulkAccount.getAccessObjectsList();
      Intrinsics.checkNotNullExpressionValue(accessObjects, "getAccessObjectsList(...)");
      // collectionSizeOrDefault uses the real size when the Iterable is a Collection and 10
      // otherwise, so a list of three access objects gives an ArrayList with capacity 3.
      Collection accessObjectResponses = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(accessObjects, 10)));
      Iterator iterator = accessObjects.iterator();

      while(iterator.hasNext()) {
         BulkAccountV2OuterClass$AccessObject accessObject = (BulkAccountV2OuterClass$AccessObject)iterator.next();
         BulkAccountV2OuterClass$Period period = accessObject.getPeriod();
         AccessPeriod accessPeriod;
         // An access object without a period gets a null AccessPeriod; a period that is present
         // must have both start and end.
         if (period != null) {
            Intrinsics.checkNotNull(period);
            String start = period.getStart();
            Intrinsics.checkNotNullExpressionValue(start, "getStart(...)");
            String end = period.getEnd();
            Intrinsics.checkNotNullExpressionValue(end, "getEnd(...)");
            accessPeriod = new AccessPeriod(start, end);
         } else {
            accessPeriod = null;
         }

         String title = accessObject.getTitle();
         Intrinsics.checkNotNullExpressionValue(title, "getTitle(...)");
         accessObjectResponses.add(new AccessObjectResponseGrpc(accessPeriod, title));
      }

      // Constructor order is trial, student, personal subscription, team subscription, account,
      // team, access objects; the ArrayList built above is passed as the List.
      BulkAccountResponseGrpc bulkAccountResponse = new BulkAccountResponseGrpc(trial, student, personalSubscription, teamSubscription, account, team, (List)accessObjectResponses);
      LoginView view = (LoginView)this.getCallback();
      if (view != null) {
         // These checks run only when a view exists, so with no callback the top-level credential
         // strings are never validated.
         Intrinsics.checkNotNull(proof);
         Intrinsics.checkNotNull(token);
         Intrinsics.checkNotNull(salt);
         Intrinsics.checkNotNull(hmacSalt);
         Intrinsics.checkNotNull(sessionSalt);
         view.onFinalResponse(proof, token, keyset, salt, hmacSalt, sessionSalt, bulkAccountResponse);
      }

   }

   /**
    * Passes the three initial values on unchanged. It neither reads nor sets started, so a later
    * error can still be reported.
    */
   private final void handleInitialResponse(Responses$InitialResponse response) {
      String publicData = response.getPublicData();
      String salt = response.getSalt();
      String identifier = response.getIdentifier();
      LoginView view = (LoginView)this.getCallback();
      if (view != null) {
         Intrinsics.checkNotNull(publicData);
         Intrinsics.checkNotNull(salt);
         Intrinsics.checkNotNull(identifier);
         view.onInitialResponse(publicData, salt, identifier);
      }

   }

   /**
    * Used when handleResponse receives a null message; it calls onReady at most once, under the
    * same started guard as the error paths.
    */
   private final void handleNoResponseCase() {
      if (this.getStarted().getAndSet(true)) {
         return;
      }

      LoginView view = (LoginView)this.getCallback();
      if (view != null) {
         view.onReady();
      }

   }

   /**
    * Same guard and onReady outcome as handleNoResponseCase, here for a non-null message whose
    * case is RESPONSE_NOT_SET.
    */
   private final void handleResponseNotSet() {
      if (this.getStarted().getAndSet(true)) {
         return;
      }

      LoginView view = (LoginView)this.getCallback();
      if (view != null) {
         view.onReady();
      }

   }

   /**
    * Normal stream completion notifies nothing, so the view learns of the end only through a
    * response or an error.
    */
   @Override
   protected void onCompleted() {
   }

   @Override
   protected void onError(Throwable throwable) {
      // Shares started with handleErrorCode and the empty-response handlers, so a transport
      // failure that arrives after one of those has reported is ignored.
      if (this.getStarted().getAndSet(true)) {
         return;
      }

      // Status.fromThrowable falls back to UNKNOWN for a throwable that carries no gRPC status,
      // and trailersFromThrowable returns null in that case, which the null test below handles.
      Status status = Status.fromThrowable(throwable);
      Metadata trailers = Status.trailersFromThrowable(throwable);
      // The server sends a detailed ErrorResponse in the trailers when it has one.
      Metadata.Key key = Metadata.Key.of("grpc-status-details-bin", ProtoLiteUtils.metadataMarshaller(Responses$ErrorResponse.getDefaultInstance()));
      // The key's marshaller parses the trailer bytes into an ErrorResponse when get is called;
      // without that key, only the gRPC status goes on to handleStatus.
      if (trailers != null && trailers.containsKey(key)) {
         this.handleError((Responses$ErrorResponse)trailers.get(key));
      } else {
         Intrinsics.checkNotNull(status);
         this.handleStatus(status);
      }

   }

   @Override
   public void onMessage(Object response) {
      // The cast throws ClassCastException for any other message type; a null passes the cast and
      // reaches handleResponse's null branch.
      this.handleResponse((Responses$GenericLoginResponseV2)response);
   }

   @Override
   protected StreamObserver createCall(String username) {
      // Opens the stream with the inherited listener as the response observer. When there is no
      // stub, or genericLogin yields null, the view gets onFailure and null is returned.
      GrpcService.Stub stub = this.getStub();
      StreamObserver call;
      if (stub != null) {
         call = stub.genericLogin(this.getListener());
         if (call != null) {
            return call;
         }
      }

      call = null;
      LoginView view = (LoginView)this.getCallback();
      if (view != null) {
         view.onFailure();
      }

      return call;
   }

   /**
    * Wraps publicData and proof in a FinalRequest inside the GenericLoginRequest envelope and
    * writes it to the stream. When getCall() is null, the request is dropped and no callback
    * fires.
    */
   public final void sendFinalRequest(String publicData, String proof) {
      Intrinsics.checkNotNullParameter(publicData, "publicData");
      Intrinsics.checkNotNullParameter(proof, "proof");
      // Both arguments are checked non-null, but empty strings are accepted and sent as they are.
      Requests$FinalRequest finalRequest = Requests$FinalRequest.newBuilder().setPublicData2(publicData).setProof2(proof).build();
      Requests$GenericLoginRequest request = Requests$GenericLoginRequest.newBuilder().setFinalRequest(finalRequest).build();
      StreamObserver call = this.getCall();
      if (call != null) {
         call.onNext(request);
      }

   }

   /**
    * All ten arguments must be non-null, though empty strings pass. The device fields are packed
    * into a DeviceInfo message whose mobile type is fixed to MobileType.Google whatever the input.
    */
   public final void sendInitialRequest(String email, String otpToken, String firebaseToken, String domainSsoToken, String deviceName, String deviceSubName, String deviceToken, String deviceOsVersion, String deviceAppVersion, String devicePushToken) {
      Intrinsics.checkNotNullParameter(email, "email");
      Intrinsics.checkNotNullParameter(otpToken, "otpToken");
      Intrinsics.checkNotNullParameter(firebaseToken, "firebaseToken");
      Intrinsics.checkNotNullParameter(domainSsoToken, "domainSsoToken");
      Intrinsics.checkNotNullParameter(deviceName, "deviceName");
      Intrinsics.checkNotNullParameter(deviceSubName, "deviceSubName");
      Intrinsics.checkNotNullParameter(deviceToken, "deviceToken");
      Intrinsics.checkNotNullParameter(deviceOsVersion, "deviceOsVersion");
      Intrinsics.checkNotNullParameter(deviceAppVersion, "deviceAppVersion");
      Intrinsics.checkNotNullParameter(devicePushToken, "devicePushToken");
      DeviceInfo$DeviceInfoRequest.RequestBuilder deviceInfo = DeviceInfo$DeviceInfoRequest.newBuilder().setName2(deviceName).setSubName2(deviceSubName).setToken2(deviceToken).setMobileType2(MobileType.Google).setPushToken2(devicePushToken).setOsVersion2(deviceOsVersion).setAppVersion2(deviceAppVersion);
      // Only the initial request carries device information; sendFinalRequest sends none.
      Requests$InitialRequest.InitialRequestBuilder initialRequest = Requests$InitialRequest.newBuilder().setEmail3(email).setOtpToken2(otpToken).setDevice2(deviceInfo).setFirebaseToken3(firebaseToken).setDomainSsoToken2(domainSsoToken);
      Requests$GenericLoginRequest request = Requests$GenericLoginRequest.newBuilder().setInitialRequest(initialRequest).build();
      // As in sendFinalRequest, nothing is sent and nothing is reported when getCall() is null.
      StreamObserver call = this.getCall();
      if (call != null) {
         call.onNext(request);
      }

   }

   /**
    * Dispatches on the response case through the WhenMappings table: 1 initial, 2 final, 3 error,
    * 4 not set. A null response takes the same onReady path as RESPONSE_NOT_SET, and a case whose
    * slot is 0 matches no branch and is dropped without any callback.
    */
   protected void handleResponse(Responses$GenericLoginResponseV2 response) {
      Responses$GenericLoginResponseV2.ResponseCase responseCase;
      if (response != null) {
         responseCase = response.getResponseCase();
      } else {
         responseCase = null;
      }

      if (responseCase == null) {
         this.handleNoResponseCase();
      } else {
         switch (WhenMappings.$SwitchMap$unnamed$Responses$GenericLoginResponseV2$ResponseCase[responseCase.ordinal()]) {
            case 1:
               Responses$InitialResponse initialResponse = response.getInitialResponse();
               Intrinsics.checkNotNullExpressionValue(initialResponse, "getInitialResponse(...)");
               this.handleInitialResponse(initialResponse);
               break;
            case 2:
               Responses$FinalLoginResponseV2 finalResponse = response.getFinalResponse();
               Intrinsics.checkNotNullExpressionValue(finalResponse, "getFinalResponse(...)");
               this.handleFinalResponse(finalResponse);
               break;
            case 3:
               Responses$ErrorResponse error = response.getError();
               Intrinsics.checkNotNullExpressionValue(error, "getError(...)");
               this.handleErrorCode(error);
               break;
            case 4:
               this.handleResponseNotSet();
         }
      }

   }

   /**
    * Callback contract for the login flow. The methods it declares here are called from the
    * response and error handlers; onFailure, onReady, onProgress and the other methods called on
    * it but not declared here come from GroupEventListener or Callback.
    */
   public static interface LoginView extends GroupEventListener, Callback {
      void onInitialResponse(String publicData, String salt, String identifier);

      void onFinalResponse(String proof, String token, PersonalKeySetResponseGrpc keyset, String salt, String hmacSalt, String sessionSalt, BulkAccountResponseGrpc bulkAccount);

      void showInactiveTrial(String message);

      void showLoginBlocked(String message);

      void showLoginApproveRequired(String message);

      void showTeamSsoRequired(String message);

      void showTeamSsoUnavailable(String message);

      void showOtpTokenError(String message);

      void showNotMigrated();
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Only delegates to the private constructor; the marker argument is ignored.
       */
      public Companion(DefaultConstructorMarker defaultConstructorMarker) {
         this();
      }
   }

   // Maps enum ordinals to the case numbers used by the switches above.
   public abstract static class WhenMappings {
      /**
       * Indexed by ResponseCase ordinal; each slot holds the case number that handleResponse
       * switches on, and 0 means unmapped.
       */
      public static final int[] $SwitchMap$unnamed$Responses$GenericLoginResponseV2$ResponseCase;
      /**
       * Indexed by ErrorCode ordinal, with slots 1 to 17 used by handleErrorCode.
       */
      public static final int[] $SwitchMap$unnamed$ErrorCode;

      static {
         int[] responseCases = new int[Responses$GenericLoginResponseV2.ResponseCase.values().length];
         // Each assignment sits in its own try block, so an enum constant missing at run time
         // raises NoSuchFieldError, leaves only its own slot at 0, and the rest of the table is
         // still filled.
         try {
            responseCases[Responses$GenericLoginResponseV2.ResponseCase.INITIAL_RESPONSE.ordinal()] = 1;
         } catch (NoSuchFieldError e) {
         }
         try {
            responseCases[Responses$GenericLoginResponseV2.ResponseCase.FINAL_RESPONSE.ordinal()] = 2;
         } catch (NoSuchFieldError e) {
         }
         try {
            responseCases[Responses$GenericLoginResponseV2.ResponseCase.ERROR.ordinal()] = 3;
         } catch (NoSuchFieldError e) {
         }
         try {
            responseCases[Responses$GenericLoginResponseV2.ResponseCase.RESPONSE_NOT_SET.ordinal()] = 4;
         } catch (NoSuchFieldError e) {
         }
         $SwitchMap$unnamed$Responses$GenericLoginResponseV2$ResponseCase = responseCases;
         // Sized from ErrorCode.values(), so every constant has a slot; any constant not assigned
         // below keeps 0 and reaches the default onReady branch.
         int[] errorCodes = new int[ErrorCode.values().length];
         try {
            errorCodes[ErrorCode.UNKNOWN.ordinal()] = 1;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.INVALID_ARGUMENT.ordinal()] = 2;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.UNAUTHENTICATED.ordinal()] = 3;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.OTP_TOKEN_REQUIRED.ordinal()] = 4;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.OTP_TOKEN_ERROR.ordinal()] = 5;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.THROTTLED.ordinal()] = 6;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.DELETION_IS_SCHEDULED.ordinal()] = 7;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.APP_OUTDATED.ordinal()] = 8;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.NOT_MIGRATED.ordinal()] = 9;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.INVALID_PROOF.ordinal()] = 10;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.INVALID_PUBLIC_DATA.ordinal()] = 11;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.UNRECOGNIZED.ordinal()] = 12;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.LOGIN_APPROVE_REQUIRED.ordinal()] = 13;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.LOGIN_BLOCKED_BY_USER.ordinal()] = 14;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.INACTIVE_TRIAL.ordinal()] = 15;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.TEAM_SSO_REQUIRED.ordinal()] = 16;
         } catch (NoSuchFieldError e) {
         }
         try {
            errorCodes[ErrorCode.TEAM_SSO_UNAVAILABLE_FOR_USER.ordinal()] = 17;
         } catch (NoSuchFieldError e) {
         }
         $SwitchMap$unnamed$ErrorCode = errorCodes;
      }
   }
}
