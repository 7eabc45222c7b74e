/*
 * Function0 singleton that returns true while the application reports the introductory offer as
 * not yet shown; it is given to the offer flow as its condition.
 */
package com.server.auditor.ssh.client.interactors;

import com.server.auditor.ssh.client.app.TermiusApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class IntroductoryOfferNotShownCondition extends Lambda implements Function0 {
    public static final IntroductoryOfferNotShownCondition INSTANCE = new IntroductoryOfferNotShownCondition();

    @Override
    public final Boolean invoke() {
        return !TermiusApplication.isIntroductoryOfferShown();
    }

    IntroductoryOfferNotShownCondition() {
        super(0);
    }
}
