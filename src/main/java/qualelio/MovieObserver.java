/*
 * Start and close pair implemented by FFmpegbatObserver, whose start comes from Thread.
 */
package qualelio;

public interface MovieObserver {

	public void start();
	public void close();
}
