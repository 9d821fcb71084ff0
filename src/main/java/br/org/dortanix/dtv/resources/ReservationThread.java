/*
 * Runs a reservation task on its own thread; interrupt only sets a flag that isInterrupted
 * reports, so the task's polling loops stop at their next check.
 */
package br.org.dortanix.dtv.resources;

final class ReservationThread extends Thread {
    private final ScarceResourceManager owner;
    private volatile boolean interruptRequested = false;

    public ReservationThread(ScarceResourceManager owner, ReservationTask task){
        super(task);
        this.owner = owner;
    }

    public final void interrupt(){
        interruptRequested = true;
    }

    public final boolean isInterrupted(){
        return interruptRequested;
    }
}
