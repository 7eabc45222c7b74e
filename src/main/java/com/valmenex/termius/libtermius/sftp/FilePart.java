package com.valmenex.termius.libtermius.sftp;

/**
 * A chunk of a file in transfer; the last chunk of a file has isLastPart set and may be empty.
 */
public final class FilePart {
    private final byte[] data;
    private final boolean isLastPart;

    public FilePart(byte[] data, boolean isLastPart) {
        this.data = data;
        this.isLastPart = isLastPart;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isLastPart() {
        return isLastPart;
    }
}
