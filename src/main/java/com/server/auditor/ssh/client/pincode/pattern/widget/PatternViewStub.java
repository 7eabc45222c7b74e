/*
 * Declares an empty abstract type with no members or behavior.
 */
package com.server.auditor.ssh.client.pincode.pattern.widget;

public abstract class PatternViewStub {
}
