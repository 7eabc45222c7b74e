/*
 * Empty abstract class with no members; it cannot be instantiated.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

public abstract class AwsFragmentsBase {
}
