/*
 * Returns the app's version name, read through AppNetworkUtils from the application context and
 * checked to be non-null before it is returned.
 */
package sync3;

import com.server.auditor.ssh.client.app.TermiusApplication;

import app.ui.AppNetworkUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AppVersionProvider {
   public final String getAppVersion() {
      String appVersion = AppNetworkUtils.getAppVersionName(TermiusApplication.getAppContext());
      Intrinsics.checkNotNullExpressionValue(appVersion, "getAppVersionName(...)");
      return appVersion;
   }
}
