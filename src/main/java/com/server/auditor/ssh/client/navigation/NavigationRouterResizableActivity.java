package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;

/**
 * Adds nothing beyond the base router; only the class itself differs.
 */
public final class NavigationRouterResizableActivity extends NavigationRouterActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }
}
