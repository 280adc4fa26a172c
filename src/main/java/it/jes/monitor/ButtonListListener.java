/*
 * Callback a ButtonList calls with a monitor just before running its command.
 */
package it.jes.monitor;

public interface ButtonListListener
{
    public void buttonPressed(final ButtonList buttonList, final Monitor monitor);
}
