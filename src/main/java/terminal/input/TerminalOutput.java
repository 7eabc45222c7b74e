/*
 * Declares the two calls through which encoded bytes and a new width and height are passed on.
 */
package terminal.input;

public interface TerminalOutput {

      void write(byte[] data);

      void resize(int width, int height);

}
