/*
 * Supplies the current wall-clock time in epoch milliseconds from System.currentTimeMillis.
 */
package sync3;

public final class Clock {
   public final long now() {
      return System.currentTimeMillis();
   }
}
