/*
 * Single-method callback that receives an integer exit code.
 */
package it.jes.monitor;

public interface ExitListener
{
	public void leaving(int exitCode);
}
