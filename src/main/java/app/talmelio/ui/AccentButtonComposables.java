/*
 * Holds one shared composable lambda, built once at class load from AccentButtonContent under the
 * same numeric key its trace events use.
 */
package app.talmelio.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class AccentButtonComposables {
  public static final AccentButtonComposables INSTANCE = new AccentButtonComposables();

  public static Function3 lambda1 = ComposableLambdaKt.composableLambdaInstance(777809700, false, AccentButtonContent.INSTANCE);

  public final Function3 getLambda1() {
    return lambda1;
  }
}
