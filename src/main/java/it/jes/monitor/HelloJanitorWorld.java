/*
 * Prints a fixed three-line greeting to standard output.
 */
package it.jes.monitor;

public class HelloJanitorWorld
{
	public static void main(String[] args)
	{
		System.out.println("Hello Janitor World !");
		System.out.println("Here is SMonitor 4 U.");
		System.out.println(";)");
	}
}
