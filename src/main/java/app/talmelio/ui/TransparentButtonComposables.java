/*
 * Holds one shared composable lambda, built once at class load from TransparentButtonContent under
 * the same numeric key its trace events use.
 */
package app.talmelio.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class TransparentButtonComposables {
  public static final TransparentButtonComposables INSTANCE = new TransparentButtonComposables();

  public static Function3 lambda1 = ComposableLambdaKt.composableLambdaInstance(1844620794, false, TransparentButtonContent.INSTANCE);

  public final Function3 getLambda1() {
    return lambda1;
  }
}
