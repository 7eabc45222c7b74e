package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.fragments.snippets.SnippetVariableSetup;

/**
 * The base router, with the snippet variables setup as its step.
 */
public final class NavigationRouterResizableActivity extends NavigationRouterActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   // the snippet variables setup is this router's step
   @Override
   protected Fragment screenFor(String action) {
      if (SNIPPET_VARIABLES_SETUP_ACTION.equals(action)) return new SnippetVariableSetup();
      return super.screenFor(action);
   }
}
