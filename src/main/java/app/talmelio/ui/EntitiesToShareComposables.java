/*
 * Holds one shared composable lambda, built once at class load from EntitiesToShareItemContent
 * under the numeric key its trace events use.
 */
package app.talmelio.ui;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class EntitiesToShareComposables {
  public static final EntitiesToShareComposables INSTANCE = new EntitiesToShareComposables();

  public static Function3 lambda1 = ComposableLambdaKt.composableLambdaInstance(2028673324, false, EntitiesToShareItemContent.INSTANCE);

  public final Function3 getLambda1() {
    return lambda1;
  }
}
