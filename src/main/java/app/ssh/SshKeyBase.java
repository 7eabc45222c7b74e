/*
 * Abstract base class with no members.
 */
package app.ssh;

public abstract class SshKeyBase {


}
