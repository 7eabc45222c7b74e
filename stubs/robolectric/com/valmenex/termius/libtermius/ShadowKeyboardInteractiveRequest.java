/*
 * Test host's stand-in for the native SSH library: the prompts of a keyboard-interactive round the
 * server sent; the app answers them (or cancels).
 */
package com.valmenex.termius.libtermius;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.concurrent.CompletableFuture;

@Implements(KeyboardInteractiveRequest.class)
public class ShadowKeyboardInteractiveRequest {
    private String name;
    private String instruction;
    private SshPrompt[] prompts;
    final CompletableFuture<String[]> answer = new CompletableFuture<>();

    static KeyboardInteractiveRequest create(String name, String instruction, String[] prompts) {
        KeyboardInteractiveRequest request = new KeyboardInteractiveRequest();
        ShadowKeyboardInteractiveRequest shadow = Shadow.extract(request);
        shadow.name = name;
        shadow.instruction = instruction;
        shadow.prompts = new SshPrompt[prompts.length];
        for (int i = 0; i < prompts.length; i++) {
            shadow.prompts[i] = new SshPrompt(prompts[i]);
        }
        return request;
    }

    static ShadowKeyboardInteractiveRequest of(KeyboardInteractiveRequest request) {
        return Shadow.extract(request);
    }

    /** The first answer counts; a key answer is not a keyboard-interactive reply and ends the round. */
    @Implementation
    protected void resolve(String[] responses, AuthInteractiveKeyResponse response) {
        answer.complete(responses);
    }

    @Implementation
    protected String getName() {
        return name;
    }

    @Implementation
    protected String getInstruction() {
        return instruction;
    }

    @Implementation
    protected SshPrompt[] getPrompts() {
        return prompts;
    }

    @Implementation
    protected void cancel() {
        answer.complete(null);
    }
}
