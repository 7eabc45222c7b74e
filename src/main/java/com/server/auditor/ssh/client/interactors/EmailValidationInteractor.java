/*
 * Validates an email string. A blank or whitespace-only input fails with the required-field
 * message. Any other input passes only if it fully matches Android's EMAIL_ADDRESS pattern, and
 * otherwise fails with the valid-email message. A passing result carries no message.
 */
package com.server.auditor.ssh.client.interactors;

import android.util.Patterns;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.help.HelpArticle;
import com.server.auditor.ssh.client.models.PasswordRule;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EmailValidationInteractor {
    public final PasswordRule validateEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        if (StringsKt.isBlank(email)) {
            return new PasswordRule(false, new HelpArticle.StringResource(R.string.required_field));
        } else {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            return emailPattern.matcher(email).matches() ? new PasswordRule(true, (HelpArticle.StringResource)null) : new PasswordRule(false, new HelpArticle.StringResource(R.string.error_enter_valid_email));
        }
    }
}
