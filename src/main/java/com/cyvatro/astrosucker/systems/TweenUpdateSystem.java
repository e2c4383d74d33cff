package com.cyvatro.astrosucker.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.cyvatro.astrosucker.ecs.Mappers;
import com.cyvatro.astrosucker.ecs.components.AlertComponent;
import com.cyvatro.astrosucker.ecs.components.Material;

/**
 *  System to update the components with alertComponents to be currently handled by tween animations
 */
public final class TweenUpdateSystem extends IteratingSystem {
    /**
     * Set up the system
     */
    public TweenUpdateSystem () {
        // Only entities with both an AlertComponent and a Material are processed. The alert drives
        // the material's colour and alpha.
        super(Family.all(AlertComponent.class, Material.class).get());
    }

    @Override
    protected final void processEntity(Entity entity, float deltaTime) {
        // Modulate color and alpha every frame

        // Fetch the desired component from the indicated entity
        AlertComponent alert = Mappers.alerts.get(entity);

        // Don't do anything if there is no animation queued up
        if (!alert.active) {
            // An inactive alert stays on the entity and is skipped. Setting active and a channel
            // flag again restarts it.
            return;
        }

        // Cache the material for if it is needed
        Material material = Mappers.materials.get(entity);
        // The flags start true so that disabled channels count as finished. If no channel is
        // enabled, the alert deactivates on this frame.
        boolean    alphaDone  = true;
        boolean    redDone    = true;
        boolean    greenDone  = true;
        boolean    blueDone   = true;

        // Handle the flashing alpha
        if (alert.alphaEnabled) {
            // Move the alpha value by its speed
            material.alpha += alert.alphaSpeed * deltaTime;

            // If the alpha is past the defined maximum
            if (material.alpha > alert.alphaMax) {
                // Fix the alpha exactly to the maximum value
                material.alpha = alert.alphaMax;

                // Check if it needs to bounce back instead of stopping
                if (alert.loop &&
                        // Animate for either a infinite number of times
                        (   alert.alphaRepeats == -1 ||
                                // Or animate while the flash counter is above zero
                                alert.alphaRepeats > 0)) {
                    // Reduce the animation counter only if it isn't infinite
                    if (alert.alphaRepeats >= 0) {
                        // Only -1 or a positive count reaches here, so >= 0 behaves the same as
                        // the > 0 used for the colour channels. Overshoot is discarded: alpha 0.98
                        // with speed 1 and delta 0.05 reaches 1.03, is set to 1.0, and moves down
                        // from there next frame.
                        alert.alphaRepeats--;
                    }

                    // Switch the changing speed over to the opposite direction
                    alert.alphaSpeed = -alert.alphaSpeed;

                    // The alpha isn't done changing yet
                    alphaDone = false;
                } else {
                    // The flashing is done
                    alert.alphaEnabled = false;
                }
            } else if (material.alpha < alert.alphaMin) {
                // Fix the alpha exactly to the minimum value
                material.alpha = alert.alphaMin;

                // Check if it needs to bounce back instead of stopping
                if (alert.loop &&
                        // Animate for either a infinite number of times
                        (   alert.alphaRepeats == -1 ||
                                // Or animate while the flash counter is above zero
                                alert.alphaRepeats > 0)
                        ) {
                    // Reduce the animation counter only if it isn't infinite
                    if (alert.alphaRepeats >= 0) {
                        // Each reversal uses one repeat. With 1, the value bounces once and stops
                        // at the next limit it hits. With 0, or with loop off, it stops at the
                        // first limit. A reversal leaves the channel unfinished, so the alert
                        // stays active for at least another frame.
                        alert.alphaRepeats--;
                    }

                    // Switch the changing speed over to the opposite direction
                    alert.alphaSpeed = -alert.alphaSpeed;

                    // The alpha isn't done changing yet
                    alphaDone = false;
                } else {
                    // The flashing is done
                    alert.alphaEnabled = false;
                }
            } else {
                // Still between the limits
                alphaDone = false;
            }
        }

        // Alter the red channel
        if (alert.redEnabled) {
            // Move the red value by its speed
            material.red += alert.redSpeed * deltaTime;

            // If the red is past the defined maximum
            if (material.red > alert.redMax) {
                // Fix the red exactly to the maximum value
                material.red = alert.redMax;

                // Check if it needs to bounce back instead of stopping
                if (alert.loop &&
                        // Animate for either a infinite number of times
                        (   alert.redRepeats == -1 ||
                                // Or animate while the flash counter is above zero
                                alert.redRepeats > 0)
                        ) {
                    // Reduce the animation counter only if it isn't infinite
                    if (alert.redRepeats > 0) {
                        // A count of -1 is never decremented, so a looping channel with -1 keeps
                        // the whole alert active indefinitely.
                        alert.redRepeats--;
                    }

                    // Switch the changing speed over to the opposite direction
                    alert.redSpeed = -alert.redSpeed;

                    // The red isn't done changing yet
                    redDone = false;
                } else {
                    // The flashing is done
                    alert.redEnabled = false;
                }
            } else if (material.red < alert.redMin) {
                // Fix the red exactly to the minimum value
                material.red = alert.redMin;

                // Check if it needs to bounce back instead of stopping
                if (alert.loop &&
                        // Animate for either a infinite number of times
                        (   alert.redRepeats == -1 ||
                                // Or animate while the flash counter is above zero
                                alert.redRepeats > 0)
                        ) {
                    // Reduce the animation counter only if it isn't infinite
                    if (alert.redRepeats > 0) {
                        // A value that starts beyond a limit is snapped to it on the first frame
                        // and counts as a hit on that limit.
                        alert.redRepeats--;
                    }

                    // Switch the changing speed over to the opposite direction
                    alert.redSpeed = -alert.redSpeed;

                    // The red isn't done changing yet
                    redDone = false;
                } else {
                    // The flashing is done
                    alert.redEnabled = false;
                }
            } else {
                // Still between the limits
                redDone = false;
            }
        }

        // Alter the green channel
        if (alert.greenEnabled) {
            // Move the green value by its speed
            material.green += alert.greenSpeed * deltaTime;

            // If the green is past the defined maximum
            if (material.green > alert.greenMax) {
                // Fix the green exactly to the maximum value
                material.green = alert.greenMax;

                // Check if it needs to bounce back instead of stopping
                if (alert.loop &&
                        // Animate for either a infinite number of times
                        (   alert.greenRepeats == -1 ||
                                // Or animate while the flash counter is above zero
                                alert.greenRepeats > 0)
                        ) {
                    // Reduce the animation counter only if it isn't infinite
                    if (alert.greenRepeats > 0) {
                        alert.greenRepeats--;
                    }

                    // Switch the changing speed over to the opposite direction
                    alert.greenSpeed = -alert.greenSpeed;

                    // The green isn't done changing yet
                    greenDone = false;
                } else {
                    // The flashing is done
                    alert.greenEnabled = false;
                }
            } else if (material.green < alert.greenMin) {
                // Fix the green exactly to the minimum value
                material.green = alert.greenMin;

                // Check if it needs to bounce back instead of stopping
                if (alert.loop &&
                        // Animate for either a infinite number of times
                        (   alert.greenRepeats == -1 ||
                                // Or animate while the flash counter is above zero
                                alert.greenRepeats > 0)
                        ) {
                    // Reduce the animation counter only if it isn't infinite
                    if (alert.greenRepeats > 0) {
                        alert.greenRepeats--;
                    }

                    // Switch the changing speed over to the opposite direction
                    alert.greenSpeed = -alert.greenSpeed;

                    // The green isn't done changing yet
                    greenDone = false;
                } else {
                    // The flashing is done
                    alert.greenEnabled = false;
                }
            } else {
                // Still between the limits
                greenDone = false;
            }
        }

        // Alter the blue channel
        if (alert.blueEnabled) {
            // Move the blue value by its speed
            material.blue += alert.blueSpeed * deltaTime;

            // If the blue is past the defined maximum
            if (material.blue > alert.blueMax) {
                // Fix the blue exactly to the maximum value
                material.blue = alert.blueMax;

                // Check if it needs to bounce back instead of stopping
                if (alert.loop &&
                        // Animate for either a infinite number of times
                        (   alert.blueRepeats == -1 ||
                                // Or animate while the flash counter is above zero
                                alert.blueRepeats > 0)
                        ) {
                    // Reduce the animation counter only if it isn't infinite
                    if (alert.blueRepeats > 0) {
                        // A channel that stops keeps its value at the limit it reached. Its
                        // enabled flag is cleared, so later frames leave it alone.
                        alert.blueRepeats--;
                    }

                    // Switch the changing speed over to the opposite direction
                    alert.blueSpeed = -alert.blueSpeed;

                    // The blue isn't done changing yet
                    blueDone = false;
                } else {
                    // The flashing is done
                    alert.blueEnabled = false;
                }
            } else if (material.blue < alert.blueMin) {
                // Fix the blue exactly to the minimum value
                material.blue = alert.blueMin;

                // Check if it needs to bounce back instead of stopping
                if (alert.loop &&
                        // Animate for either a infinite number of times
                        (   alert.blueRepeats == -1 ||
                                // Or animate while the flash counter is above zero
                                alert.blueRepeats > 0)
                        ) {
                    // Reduce the animation counter only if it isn't infinite
                    if (alert.blueRepeats > 0) {
                        alert.blueRepeats--;
                    }

                    // Switch the changing speed over to the opposite direction
                    alert.blueSpeed= -alert.blueSpeed;

                    // The blue isn't done changing yet
                    blueDone = false;
                } else {
                    // The flashing is done
                    alert.blueEnabled = false;
                }
            } else {
                // Still between the limits
                blueDone = false;
            }
        }

        // Stop the animation once every channel has finished changing
        if (alphaDone && redDone && greenDone && blueDone) {
            // active clears only when every channel has stopped, so one looping channel keeps the
            // whole alert running.
            alert.active = false;
        }

        // Optionally remove the entity or the component once the animation has finished
        if (!alert.active) {

            // Destroy the entity
            if (alert.removeEntityWhenDone && !entity.isScheduledForRemoval()) {
                // Entity removal takes priority over component removal. The schedule check avoids
                // a second removal request for the same entity.
                getEngine().removeEntity(entity);
            } // Remove the component
            else if (alert.removeComponentWhenDone) {

                // Reached when only the component is to go, or when removeEntityWhenDone is set
                // but the entity is already queued. Once the component is removed, the entity
                // leaves this system's family.
                entity.remove(AlertComponent.class);
            }
        }
    }
}
