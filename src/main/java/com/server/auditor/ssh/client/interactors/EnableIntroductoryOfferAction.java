/*
 * Function0 singleton that marks the introductory offer as shown when invoked and returns Unit; it
 * is one of the two actions handed to the offer flow.
 */
package com.server.auditor.ssh.client.interactors;

import com.server.auditor.ssh.client.app.TermiusApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EnableIntroductoryOfferAction extends Lambda implements Function0 {
    public static final EnableIntroductoryOfferAction INSTANCE = new EnableIntroductoryOfferAction();



    public final void doInvoke() {
        TermiusApplication.setIntroductoryOfferShown(true);
    }

    @Override
    public Object invoke() {
        this.doInvoke();
        return Unit.INSTANCE;
    }

    EnableIntroductoryOfferAction() {
        super(0);
    }


}
