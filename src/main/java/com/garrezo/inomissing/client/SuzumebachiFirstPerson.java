package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.SuzumebachiHeavyModel;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * First-person arm gestures for the Suzumebachi heavy morph's abilities. The arms are drawn with
 * the morph's graft; the bite brings the mandibles into view and the spray and the needle dash the
 * tip of the stinger, through the heavy model's first-person extras.
 */
public final class SuzumebachiFirstPerson {

    /** Each row is a tick followed by six arm values, in rising tick order. */
    public enum Gesture implements ArmGesture {
        /** 10 ticks: the arms stay low while the mandibles close on the 4th. */
        BITE(10,
                new float[][] { {0, 0, 0, 0, 0, 0, 0}, {10, 0, 0, 0, 0, 0, 0} },
                new float[][] { {0, 0, 0, 0, 0, -0.35f, 0}, {10, 0, 0, 0, 0, -0.35f, 0} }),
        /**
         * Same arm rows as BITE; what sets SPRAY apart is the stinger tip drawn in drawMore.
         */
        SPRAY(10,
                new float[][] { {0, 0, 0, 0, 0, 0, 0}, {10, 0, 0, 0, 0, 0, 0} },
                new float[][] { {0, 0, 0, 0, 0, -0.35f, 0}, {10, 0, 0, 0, 0, -0.35f, 0} }),
        /**
         * One tick shorter than the others, so both arms' last rows end at 9 to match.
         */
        DASH(9,
                new float[][] { {0, 0, 0, 0, 0, 0, 0}, {9, 0, 0, 0, 0, 0, 0} },
                new float[][] { {0, 0, 0, 0, 0, -0.35f, 0}, {9, 0, 0, 0, 0, -0.35f, 0} }),
        /**
         * 12 ticks: the right arm rises over the first 40%, holds, and drops over the last 35%, as
         * the heavy model's summon pose does.
         */
        SUMMON(12,
                new float[][] {
                        {0, 0, 0, 0, 0, 0, 0},
                        {4.8f, -1.1906f, 0.9715f, 0.2578f, 0, 0.25f, 0},
                        {7.8f, -1.1906f, 0.9715f, 0.2578f, 0, 0.25f, 0},
                        {12, 0, 0, 0, 0, 0, 0},
                },
                null);

        /**
         * drawMore divides the elapsed time by this, so it must stay above zero. Each arm's last
         * row sits at this tick.
         */
        final int ticks;
        final float[][] right;
        final float[][] left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        public int ticks() { return this.ticks; }
        public float[][] right() { return this.right; }
        public float[][] left() { return this.left; }
    }

    /**
     * Map.of rejects duplicate keys, so each animation maps to exactly one gesture.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.of(
            MissingAnimations.SUZUME_BITE, Gesture.BITE,
            MissingAnimations.SUZUME_SPRAY, Gesture.SPRAY,
            MissingAnimations.SUZUME_DASH, Gesture.DASH,
            MissingAnimations.SUZUME_SUMMON, Gesture.SUMMON
    )) {
        @Override
        protected Gesture gestureFor(Animation<?, ?> animation) {
            // Only while the heavy morph is active on the local player.
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // The null check runs first, so isActive is never asked about a missing player. A null
            // result means no gesture is shown.
            return player != null && MissingMorphs.SUZUMEBACHI_HEAVY.get().isActive(player)
                    ? super.gestureFor(animation)
                    : null;
        }

        @Override protected boolean endsWithAnimation(Gesture gesture) { return true; }

        @Override
        protected void dress(ArmGestures.Arm arm) {
            // A missing renderer or one of another type fails the instanceof, so no graft is
            // drawn.
            if (heavy() instanceof SuzumebachiHeavyModel model
                    && MissingMorphs.SUZUMEBACHI_HEAVY.get().isActive(arm.player())) {
                model.renderGraftOn(arm.player(), arm.part(), arm.side(), arm.stack(), arm.buffers(), arm.light(), null);
            }
        }

        @Override
        protected void drawMore(Gesture gesture, ArmGestures.View view) {
            if (!(heavy() instanceof SuzumebachiHeavyModel model)) {
                return;
            }
            // Progress from 0 to 1, held at 1 once time passes the length. For example, 5 of 10
            // ticks gives 0.5 and 14 gives 1.
            float t = Math.min(1.0F, view.time() / gesture.ticks());
            // Only SPRAY and DASH move the stinger tip; BITE and SUMMON pass 0.
            float tip = gesture == Gesture.SPRAY || gesture == Gesture.DASH ? AbilityProgress.riseFall(t, 0.35F) : 0.0F;
            float biteEnv = 0.0F, biteOpen = 0.0F;
            // Worked: the envelope is 0.5 at t 0.075, 1 at t 0.5 and 0.5 again at t 0.85.
            if (gesture == Gesture.BITE) {
                // The same shapes as the third-person bite: in over the first 15%, out over the
                // last 30%, open until the jaws snap shut at 43%.
                biteEnv = Math.min(1f, t / 0.15F) * Math.max(0f, Math.min(1f, (1f - t) / 0.3F));
                // At t 0.1 this is 0.4 and at t 0.39 it is 0.5. From t 0.43 on, the clamp holds it
                // at 0.
                biteOpen = Math.min(1f, t / 0.25F) * Math.max(0f, Math.min(1f, (0.43F - t) / 0.08F));
            }
            model.renderFirstPersonExtras(view.stack(), view.buffers(), view.light(), tip, biteEnv, biteOpen, !view.mirror());
        }
    };

    private static Object heavy() {
        // Callers test the result with instanceof, which also covers a missing entry.
        return ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.SUZUMEBACHI_HEAVY.get());
    }

    private SuzumebachiFirstPerson() {
    }
}
