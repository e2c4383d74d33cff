/*
 * Timer task whose every run calls pulse on the notification system given at construction.
 */
package com.cyvatro.astrosucker.systems2;

import com.badlogic.gdx.utils.Timer;

public final class PulseTask extends Timer.Task {
    final NotificationSystem system;

    public PulseTask(NotificationSystem system) {
        this.system = system;
    }

    @Override
    public final void run() {
        system.pulse();
    }
}
