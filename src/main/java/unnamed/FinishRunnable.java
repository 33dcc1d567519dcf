/*
 * When run, finishes the activity held by its FinishDelayHandler, which posts this with a delay.
 */
package unnamed;

class FinishRunnable implements Runnable {

    final FinishDelayHandler handler;

    FinishRunnable (FinishDelayHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run () {
        handler.activity.finish();
    }
}
