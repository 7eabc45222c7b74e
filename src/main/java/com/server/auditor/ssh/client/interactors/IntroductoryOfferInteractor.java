/*
 * Reads and writes a boolean flag that says whether the introductory offer flow should be shown.
 * The flag lives in the insensitive key-value store under IS_NEED_SHOW_INTRODUCTORY_OFFER_FLOW and
 * defaults to false when unset. The Companion factory starts the flow through
 * NavigationPopUpWhenLargeFinishHandlerActivity and passes it three singletons. The condition
 * holds while the offer is not marked as shown, and the two actions set that mark to true or to
 * false.
 */
package com.server.auditor.ssh.client.interactors;

import android.content.Context;
import android.content.SharedPreferences;

import com.server.auditor.ssh.client.app.TermiusStorage;
import com.server.auditor.ssh.client.navigation.NavigationPopUpWhenLargeFinishHandlerActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IntroductoryOfferInteractor {
    public static final int CACHE_SIZE = 8;
    public static final IntroductoryOfferInteractor.IntroductoryOfferFactory Companion = new IntroductoryOfferInteractor.IntroductoryOfferFactory((DefaultConstructorMarker)null);

    private final TermiusStorage termiusStorage;

    public final boolean isIntroductoryOfferNeeded() {
        boolean need_show;
        SharedPreferences preferences = this.termiusStorage.getInsensitiveKeyValueRepository();
        boolean default_need_show = false;
        // An unset flag reads as false, so the flow stays off until something stores true.
        need_show = preferences.getBoolean("IS_NEED_SHOW_INTRODUCTORY_OFFER_FLOW", default_need_show);
        return need_show;
    }

    public final void setIntroductoryOfferNeeded(boolean need_show) {
        SharedPreferences preferences = this.termiusStorage.getInsensitiveKeyValueRepository();
        SharedPreferences.Editor editor = preferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putBoolean("IS_NEED_SHOW_INTRODUCTORY_OFFER_FLOW", need_show);
        // apply() saves the change in the background without blocking the caller.
        editor.apply();
    }

    public IntroductoryOfferInteractor(TermiusStorage termiusStorage) {
        Intrinsics.checkNotNullParameter(termiusStorage, "termiusStorage");
        this.termiusStorage = termiusStorage;
    }


    public static final class IntroductoryOfferFactory {
        public IntroductoryOfferFactory(DefaultConstructorMarker marker) {
            this();
        }

        private IntroductoryOfferFactory() {

        }
        public final boolean showIntroductoryOffer(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Hands over the condition and the two actions as function objects for the started
            // flow to call.
            NavigationPopUpWhenLargeFinishHandlerActivity.Companion.startFlow(context, NavigationPopUpWhenLargeFinishHandlerActivity.Flow.IntroductoryOfferFlow.INSTANCE, IntroductoryOfferNotShownCondition.INSTANCE, EnableIntroductoryOfferAction.INSTANCE, DisableIntroductoryOfferAction.INSTANCE);
            // Returns a constant true whatever the flow goes on to do.
            return true;
        }


    }

}
