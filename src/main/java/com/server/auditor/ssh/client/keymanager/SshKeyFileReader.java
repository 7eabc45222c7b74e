/*
 * Reads SSH key files from disk as text and applies a size limit. readBytes copies the file in
 * 1024-byte chunks through a Sentry-instrumented input stream, and readText decodes those bytes
 * with the platform default charset. readKeyText and loadPrivateKeyNamed then apply a
 * 10000-character limit on top of that. loadPrivateKey delegates with no name, so the path becomes
 * the key name.
 */
package com.server.auditor.ssh.client.keymanager;

import android.text.TextUtils;

import com.valmenex.termius.libtermius.Keygen;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SshKeyFileReader {

    private byte[] readBytes(File file) throws IOException {
        InputStream inputStream = SentryFileInputStream.Factory.create(new FileInputStream(file), file);
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
        } finally {
            // The stream is closed in finally, so it closes even if a read throws; the in-memory
            // buffer needs no such guard.
            inputStream.close();
        }
        byteBuffer.flush();
        byteBuffer.close();
        return byteBuffer.toByteArray();
    }

    private String readText(File file) throws IOException {
        byte[] fileBuffer = readBytes(file);
        return new String(fileBuffer);
    }

    String readKeyText(String path) throws IOException {
        File file = new File(path);
        String text = readText(file);
        // Text over 10000 characters is replaced with an empty string rather than rejected, so
        // callers see no error.
        if (text.length() > 10000) {
            return "";
        } else {
            return text;
        }
    }

    public SshKeyDBModel loadPrivateKey(String path) throws IOException {
        return loadPrivateKeyNamed(path,null);
    }

    SshKeyDBModel loadPrivateKeyNamed(String path,String name) throws IOException {
        if(TextUtils.isEmpty(name)){
            name = path;
        }
        File file = new File(path);
        String text = readText(file);
        // Unlike readKeyText, an oversized key here throws instead of returning empty text.
        if (text.length() > 10000) {
            throw new IllegalArgumentException("Private key is too long");
        }
        // Accepts PuTTY keys or text that begins with five dashes, as PEM-style blocks do. For
        // example, text starting with "ssh-rsa" throws. The returned model leaves the public key
        // empty.
        if (!Keygen.checkPrivateKeyIsPuttyKey(text)
                && !text.startsWith("-----")) {
            throw new IllegalArgumentException("Invalid format for ssh private key");
        }
        return new SshKeyDBModel(name, "", text, "");
    }
}
