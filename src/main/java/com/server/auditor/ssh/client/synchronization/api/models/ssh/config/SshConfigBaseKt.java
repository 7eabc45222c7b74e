/*
 * Two helpers report whether the runtime class of a given object declares a particular marker
 * annotation: one looks for EncryptedField, the other for DecryptableField. SshConfigBase.encrypt
 * calls both on each Field it visits and treats a true from either as a reason to encrypt.
 */
package com.server.auditor.ssh.client.synchronization.api.models.ssh.config;

import crypto.DecryptableField;
import crypto.EncryptedField;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Intrinsics;

public final class SshConfigBaseKt {
    /**
     * Linear scan that stops at the first EncryptedField; an empty annotation array gives false.
     * Inherited annotations are not seen because getDeclaredAnnotations is used.
     */
    public static final boolean isCryptField(Object target) {
        boolean found;
        Intrinsics.checkNotNullParameter(target, "<this>");
        Annotation[] declaredAnnotations = target.getClass().getDeclaredAnnotations();
        Intrinsics.checkNotNullExpressionValue(declaredAnnotations, "getDeclaredAnnotations(...)");
        int length = declaredAnnotations.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                found = false;
                break;
            } else if (declaredAnnotations[i] instanceof EncryptedField) {
                found = true;
                break;
            } else {
                i++;
            }
        }
        if (found) {
            return true;
        }
        return false;
    }

    /**
     * Same scan as isCryptField, matching DecryptableField instead.
     */
    public static final boolean isCryptable(Object target) {
        boolean found;
        Intrinsics.checkNotNullParameter(target, "<this>");
        Annotation[] declaredAnnotations = target.getClass().getDeclaredAnnotations();
        Intrinsics.checkNotNullExpressionValue(declaredAnnotations, "getDeclaredAnnotations(...)");
        int length = declaredAnnotations.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                found = false;
                break;
            } else if (declaredAnnotations[i] instanceof DecryptableField) {
                found = true;
                break;
            } else {
                i++;
            }
        }
        if (found) {
            return true;
        }
        return false;
    }
}
