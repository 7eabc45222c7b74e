/*
 * Root of the transport hierarchy: it records the session type given at construction and declares
 * the connect, disconnect, dispose and logger contract that concrete transports implement. State
 * changes go through notify methods that forward to an optional TransportStateListener and do
 * nothing when none is set.
 */
package com.valmenex.terminal.transport.common.base;

import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;

import sessions.SessionType;

public abstract class Transport {

	private SessionType mSessionType;

	protected TransportStateListener mOnSessionTransportStateChanged;

	protected Transport(SessionType sessionType) {
		this.mSessionType = sessionType;
	}

	public SessionType getSessionType() {
		return mSessionType;
	}

	public abstract void connect() throws Exception;

	public abstract boolean isConnected();

	public abstract void disconnect() throws Exception;

	public abstract void dispose();

	public abstract ConnectionLogger getLogger();

	/**
	 * The base version ignores the logger passed in; a subclass that keeps one has to override
	 * this.
	 */
	public void setLogger(ConnectionLogger logger) {
	}

	public interface TransportStateListener {
		void onConnected();

		void onFail(int category, int code, String message);

		void onDisconnected();
	}

	protected void notifyOnConnected() {
		if (mOnSessionTransportStateChanged != null) {
			mOnSessionTransportStateChanged.onConnected();
		}
	}

	protected void notifyOnDisconnected() {
		if (mOnSessionTransportStateChanged != null) {
			mOnSessionTransportStateChanged.onDisconnected();
		}
	}

	protected void notifyOnFail(int category, int errorType, String errorMessage) {
		if (mOnSessionTransportStateChanged != null) {
			mOnSessionTransportStateChanged.onFail(category, errorType, errorMessage);
		}
	}
}
