/*
 * Shows floating text messages with one animated label per message type, each fed by its own queue
 * of TextEntry objects recycled through pool. update() pops an entry for each type whose label is
 * idle, keeps its text, starts the timeline chosen through TypeMapping and frees the entry, then
 * draws each label whose alpha is not zero. Message type values are one-based, so every loop
 * subtracts one to index the per-type arrays.
 */
package com.cyvatro.astrosucker.systems2;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.ashley.core.Engine;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.cyvatro.astrosucker.Assets;
import com.cyvatro.astrosucker.utils.HorizontalAlignment;
import com.cyvatro.astrosucker.utils.VerticalAlignment;
import com.cyvatro.astrosucker.utils.SizeScale;
import com.cyvatro.astrosucker.utils.TextLabel;

public final class FloatingTextSystem extends EngineAwareSystem {
    private static final int[] TYPES = MessageType.all();

    /**
     * Pending entries per type; update casts whatever it pops to TextEntry.
     */
    public Array[] queues;

    private TextLabel[] labels;

    /**
     * Text currently shown per type, kept here because the entry it came from goes back to the
     * pool as soon as its animation starts.
     */
    private String[] texts;

    public final Pool pool;

    public FloatingTextSystem(Engine engine, SpriteBatch batch) {
        super(engine);
        this.queues = new Array[MessageType.all().length];
        this.labels = new TextLabel[MessageType.all().length];
        this.texts = new String[MessageType.all().length];
        this.pool = new TextEntryPool(this);
        // Every mapping value falls to the default branch, so each type gets an empty queue, empty
        // text and a Medium-scale label at alpha 0, which the draw loop skips until a tween raises
        // it.
        for (int type : TYPES) {
            // Only the loop's copy changes; TYPES keeps its one-based values.
            type--;
            switch (TypeMapping.mapping[type]) {
                default:
                    labels[type] = new TextLabel(batch, SizeScale.Medium.scale);
                    labels[type].setAlpha(0f);

                    queues[type] = new Array();

                    texts[type] = "";
            }
        }
    }

    public final void update() {
        for (int type : TYPES) {
            type--;

            TextLabel label = labels[type];
            Array queue = queues[type];

            // Update the queue if the current text is finished.
            if (queue.size > 0 && label.ready) {
                // Array.pop removes the last element, so when several entries are waiting the
                // newest one is shown first.
                TextEntry text = (TextEntry) queue.pop();

                texts[type] = text.text;

                // Restoring the value and subtracting one inside the index reads the same slot
                // again: 1 for intrusive types, 2 for secondary ones.
                type++;
                switch (TypeMapping.mapping[type - 1]) {
                    case 1: {
                        float scale = text.scale;
                        // The reset duration of 1 means a one-second hold.
                        float duration = text.duration;

                        if (label.ready) {
                            label.ready = false;
                            label.killTweens(label);

                            float smallest = SizeScale.Smallest.scale;
                            // The label starts at the smallest size and grows to the entry's scale
                            // times that size, so an entry scale of 1 means no growth and a scale
                            // of 2 doubles it.
                            float s = scale * smallest;
                            label.scale = smallest;
                            label.offsetY = 0f;
                            label.setAlpha(0f);
                            // Appear, hold, then disappear while expanding
                            //@formatter:off
                            Tween fadeIn = Tween.to(label, 4, 0.75f).target(1f);
                            fadeIn.ease(TweenEquations.easeOutCubic);
                            Tween grow = Tween.to(label, 1, 0.75f).target(s);
                            grow.ease(TweenEquations.easeOutCubic);
                            Tween hold = Tween.to(label, 1, duration).target(1.05f * s);
                            hold.ease(TweenEquations.easeInOutQuad);
                            Tween fadeOut = Tween.to(label, 4, 0.4f).target(0);
                            fadeOut.ease(TweenEquations.easeInCubic);
                            Tween expand = Tween.to(label, 1, 0.75f).target(s * 30f);
                            expand.ease(TweenEquations.easeInCubic);
                            // With the default duration of 1, fade-in and growth run together for
                            // 0.75 s, the hold eases to 1.05 times s over 1 s, then the 0.4 s
                            // fade-out runs beside the 0.75 s expansion to 30 times s, so the
                            // whole sequence lasts 2.5 s.
                            Timeline tween1 = Timeline.createSequence()
                                .beginParallel()
                                .push(fadeIn)
                                .push(grow)
                                .end()
                                .push(hold).beginParallel()
                                .push(fadeOut)
                                .push(expand).end();

                            // ready was cleared above, so this type's queue is not popped again
                            // until ready is set true; the timeline reports its events to the
                            // label's listener.
                            tween1.setCallback(label.eventListener);

                            label.playTween(tween1);
                        }
                        break;
                    }
                    case 2: {
                        float scale1 = text.scale;
                        float duration1 = text.duration;
                        float offsetY = text.offset;

                        if (label.ready) {
                            label.ready = false;
                            label.killTweens(label);

                            float smallest = SizeScale.Smallest.scale;
                            label.scale = smallest;
                            // Starts 40 units off, moves to the entry's offset, holds for the
                            // entry's duration, then goes back to 40.
                            label.offsetY = 40f;
                            label.setAlpha(0f);

                            //@formatter:off
                            Tween fadeIn = Tween.to(label, 4, 0.75f).target(1f);
                            fadeIn.ease(TweenEquations.easeInOutCubic);
                            Tween grow = Tween.to(label, 1, 0.75f).target(scale1 * smallest);
                            grow.ease(TweenEquations.easeInOutCubic);
                            Tween moveIn = Tween.to(label, 3, 0.75f).target(offsetY);
                            moveIn.ease(TweenEquations.easeInOutCubic);
                            Tween fadeOut = Tween.to(label, 4, 0.75f).target(0f);
                            fadeOut.ease(TweenEquations.easeInOutCubic);
                            Tween shrink = Tween.to(label, 1, 0.75f).target(smallest);
                            shrink.ease(TweenEquations.easeInOutCubic);
                            Tween moveOut = Tween.to(label, 3, 0.75f).target(40f);
                            moveOut.ease(TweenEquations.easeInOutCubic);
                            // Each parallel block lasts 0.75 s and the pause lasts the entry's
                            // duration, so a default entry takes 2.5 s; it grows to its scale
                            // times the smallest size, then shrinks back to the smallest size.
                            Timeline tween = Timeline.createSequence()
                                .beginParallel()
                                .push(fadeIn)
                                .push(grow)
                                .push(moveIn)
                                .end()
                                .pushPause(duration1)
                                .beginParallel()
                                .push(fadeOut)
                                .push(shrink)
                                .push(moveOut)
                                .end();

                            tween.setCallback(label.eventListener);

                            label.playTween(tween);
                        }
                        break;
                    }
                    default:
                        break;
                }
                // The text and every tween target were copied out already, so the entry can be
                // recycled now; freeing resets it to empty text, offset 0, scale 1 and duration 1.
                // Types mapped to the default case also land here, so their entries are discarded
                // with only texts updated.
                pool.free(text);
            }
        }

        // Draw the labels that are visible.
        for (int type : TYPES) {
            type--;

            TextLabel label = labels[type];
            String text = texts[type];

            // Labels sit at alpha 0 after construction and after both fade-outs end at 0, so only
            // a label that is animating is drawn; the default branch draws nothing, so
            // default-case types never appear.
            if (label.color.a != 0f) {
                switch (TypeMapping.mapping[type]) {
                    case 1:
                        label.drawText(Assets.pixelFont, text, 0f, 0f, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, Align.center, 0f, 0f);
                        break;
                    case 2:
                        label.drawText(Assets.pixelFont, text, 0f, 0f, HorizontalAlignment.CENTER, VerticalAlignment.CENTER, Align.center, 0f, 0f);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
