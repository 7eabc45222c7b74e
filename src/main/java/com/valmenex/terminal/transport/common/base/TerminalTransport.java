/*
 * Adds terminal concerns on top of Transport. These are a fixed connection type given at
 * construction, a terminal emulation type that starts as VT100, a recorded size and one state
 * listener. Subclasses supply byte I/O, shell and OS queries, and the hooks resizeImpl and
 * onTerminalSessionTypeUpdate, which the final setters call before updating stored state. The
 * notify methods here override those of Transport to report to the terminal listener, and add
 * pause, resume and metadata events that Transport lacks.
 */
package com.valmenex.terminal.transport.common.base;

import java.io.OutputStream;
import java.util.List;

import listener.TransportStateChangedListener;
import sessions.SessionType;
import app.config.ConnectionType;
import app.config.OsType;
import app.config.TerminalType;

public abstract class TerminalTransport extends Transport {
	public static final String SHELL_TYPE_SH = "sh";

	private int mWidth, mHeight;

	private final ConnectionType mTransportType;

	private TerminalType mTerminalSessionType = TerminalType.VT100;

	protected TerminalTransport(ConnectionType transportType) {
		super(SessionType.Terminal);
		this.mTransportType = transportType;
	}

	public final TerminalType getTerminalSessionType() {
		return mTerminalSessionType;
	}

	protected abstract void onTerminalSessionTypeUpdate(TerminalType terminalSessionType);

	/**
	 * The subclass hook runs first, so inside onTerminalSessionTypeUpdate getTerminalSessionType
	 * still returns the previous type. If the hook throws, the stored type is left unchanged.
	 */
	public final void setTerminalSessionType(TerminalType terminalSessionType) {
		onTerminalSessionTypeUpdate(terminalSessionType);
		this.mTerminalSessionType = terminalSessionType;
	}

	public final ConnectionType getTransportType() {
		return mTransportType;
	}

	public abstract String getShellType();

	protected abstract boolean resizeImpl(int width, int height, int pixw, int pixh);

	/**
	 * Stored dimensions change only when resizeImpl returns true. A failed resize leaves getWidth
	 * and getHeight at their previous values, which are 0 before any successful resize. The values
	 * kept are the pixel arguments pixw and pixh.
	 */
	public final void resize(int width, int height, int pixw, int pixh) {
		boolean result = resizeImpl(width, height, pixw, pixh);
		if (result) {
			mWidth = pixw;
			mHeight = pixh;
		}
	}

	public abstract void write(byte[] data);

	public abstract void setOutputStream(OutputStream outputStream);

	public final void setOnTransportStateChangedListener(
			TransportStateChangedListener onTransportStateChangedListener) {
		this.mOnTransportStateChangedListener = onTransportStateChangedListener;
	}

	private TransportStateChangedListener mOnTransportStateChangedListener;

	/**
	 * These overrides replace the base implementation without calling it, so events reach only the
	 * listener set on this class, and nothing is sent while it is null.
	 */
	@Override
	protected void notifyOnConnected() {
		if (mOnTransportStateChangedListener != null) {
			mOnTransportStateChangedListener.onConnected();
		}
	}

	@Override
	protected void notifyOnFail(int category, int errorType, String errorMessage) {
		if (mOnTransportStateChangedListener != null) {
			mOnTransportStateChangedListener.onFail(category, errorType, errorMessage);
		}
	}

	@Override
	protected void notifyOnDisconnected() {
		if (mOnTransportStateChangedListener != null) {
			mOnTransportStateChangedListener.onDisconnected();
		}
	}

	protected void notifyOnPause() {
		if (mOnTransportStateChangedListener != null) {
			mOnTransportStateChangedListener.onPause();
		}
	}

	protected void notifyOnResume() {
		if (mOnTransportStateChangedListener != null) {
			mOnTransportStateChangedListener.onResume();
		}
	}

	protected void notifyOnMetadata() {
		if (mOnTransportStateChangedListener != null) {
			mOnTransportStateChangedListener.onMetadata();
		}
	}

	public final int getWidth() {
		return mWidth;
	}

	public final int getHeight() {
		return mHeight;
	}

	public abstract List getHistoryCommands();

	public abstract OsType getOSType();
}
