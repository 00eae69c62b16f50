/*
 * Ends the whole process after a pause of about 100 ms; an interrupted sleep still exits.
 */
package me.gold.day.android.ui;

class ExitRunnable implements Runnable
{
    private final MainActivity activity;

    ExitRunnable(final MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            Thread.sleep(100L);
        }
        catch (final Exception ex) {}
        System.exit(0);
    }
}
