/*
 * Checks an encoded password only for being non-empty. A zero-length array fails with the
 * empty-password message, and any other length passes with no message. No rule about length or
 * content is applied beyond emptiness.
 */
package com.server.auditor.ssh.client.interactors;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.models.PasswordRule;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordValidationInteractor {
    public final PasswordRule validatePassword(byte[] encodedPassword) {
        Intrinsics.checkNotNullParameter(encodedPassword, "encodedPassword");
        PasswordRule result;
        if (encodedPassword.length == 0) {
            result = new PasswordRule(false, new HelpArticle.StringResource(R.string.error_empty_password));
        } else {
            result = new PasswordRule(true, (HelpArticle.StringResource)null);
        }

        return result;
    }
}
