/*
 * Entity with a local database id, a server id and a settable int status.
 */
package app.view.common;

public interface SyncedEntity {
	long getIdInDatabase();

	void setIdInDatabase(long value);

	long getIdOnServer();

	void setStatus(int value);
}
