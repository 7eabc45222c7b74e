/*
 * Mutable option holder handed to key generation through Keygen.IKeygenOptions: callers set what
 * they need and the generator reads it through the getters. Strings start empty, the encoding
 * starts at KEY_ENCODING_NONE (a constant of the implemented interface), the numbers start at zero
 * and the flag at false. A getter for an option that was never set returns that starting value.
 */
package com.valmenex.termius.libtermius.wrappers.options;

import com.valmenex.termius.libtermius.Keygen;

/**
 * What a key is generated or re-encrypted as: the key type code (SshKey.KEY_TYPE_*), RSA/DSA bits
 * or ECDSA curve, and the encoding and password of the private key. Unset values leave the
 * library's defaults.
 */
public final class KeygenOptions implements Keygen.IKeygenOptions {

    private int mKeyType;
    private int mBits;
    private String mCurve = "";
    /**
     * Always the empty string: no setter or other assignment in this class changes it, so
     * getComment returns it unchanged.
     */
    private String mComment = "";
    private int mEncoding = KEY_ENCODING_NONE;
    private String mPassword = "";
    private int mRounds;
    private boolean mIncludePublicKey;

    @Override
    public int getKeyType() {
        return mKeyType;
    }

    public void setKeyType(int keyType) {
        mKeyType = keyType;
    }

    @Override
    public int getBits() {
        return mBits;
    }

    public void setBits(int bits) {
        mBits = bits;
    }

    @Override
    public String getCurve() {
        return mCurve;
    }

    public void setCurve(String curve) {
        mCurve = curve;
    }

    @Override
    public String getComment() {
        return mComment;
    }

    @Override
    public int getEncoding() {
        return mEncoding;
    }

    public void setEncoding(int encoding) {
        mEncoding = encoding;
    }

    @Override
    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    @Override
    public int getRounds() {
        return mRounds;
    }

    public void setRounds(int rounds) {
        mRounds = rounds;
    }

    @Override
    public boolean getIncludePublicKey() {
        return mIncludePublicKey;
    }

    public void setIncludePublicKey(boolean includePublicKey) {
        mIncludePublicKey = includePublicKey;
    }
}
