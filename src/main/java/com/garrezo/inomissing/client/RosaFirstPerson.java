/*
 * Draws Rosa's first-person arms while the Rosamygale heavy morph is active, and does nothing
 * otherwise. ARMS maps each ability animation to a Gesture. Its model override hides both arms,
 * and dress shows only the gestured arm again, with the hand graft drawn over it. onRenderArm
 * handles the plain arm: it resets the pose, draws the graft in place of the vanilla arm and
 * cancels the event. Each Gesture stores timed keyframe rows for the right arm and, optionally,
 * the left.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.akumalib.client.firstperson.HandGrafts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;

/**
 * First-person arms for Rosa's abilities: each ability animation maps to an arm gesture, and the
 * hand graft is drawn over the arm while the Rosamygale heavy morph is active.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class RosaFirstPerson {
    /** Maps Rosa's ability animations to their first-person arm gestures. */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.of(
            MissingAnimations.ROSA_VENOM_LEGS, Gesture.VENOM_LEGS,
            MissingAnimations.ROSA_MARIANETTE, Gesture.MARIANETTE,
            MissingAnimations.ROSA_OSHIZUMARIA, Gesture.OSHIZUMARIA,
            MissingAnimations.ROSA_HARD_GUM_TRAP, Gesture.HARD_GUM_TRAP,
            MissingAnimations.ROSA_HARD_GUM_THROW, Gesture.HARD_GUM_THROW,
            MissingAnimations.ROSA_IKIDOMARIA, Gesture.IKIDOMARIA,
            MissingAnimations.ROSA_COCOON, Gesture.COCOON,
            MissingAnimations.ROSA_THREAD_PULL, Gesture.THREAD_PULL)) {

        @Override
        protected boolean endsWithAnimation(Gesture gesture) {
            // The gesture argument is ignored, so every gesture in ARMS gets the same answer.
            return true;
        }

        /** Gestures only apply while the local player is in the hybrid morph. */
        @Override
        @Nullable
        protected Gesture gestureFor(Animation<?, ?> animation) {
            // The morph test uses the local player, not the player the animation belongs to.
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // Null both when no local player exists yet and when that player is not in the morph,
            // so those animations get no gesture.
            return player != null && hybrid(player) ? super.gestureFor(animation) : null;
        }

        @Override
        protected PlayerModel<AbstractClientPlayer> model(
                AbstractClientPlayer player, PlayerRenderer renderer) {
            // This is the renderer's own model instance, so the visibility changes below carry
            // over to whatever draws with it next.
            PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
            /* In the hybrid morph the arms are hidden here; dress shows the gestured arm again. */
            if (hybrid(player)) {
                // All four parts are hidden, so any arm that dress does not re-enable stays
                // invisible.
                showArms(model, false);
            }
            return model;
        }

        /** Draws the hand graft over the gestured arm and makes the arm and sleeve visible. */
        protected void dress(ArmGestures.Arm arm) {
            // Mirrors the check in model: outside the morph nothing was hidden, so nothing needs
            // restoring.
            if (!hybrid(arm.player())) {
                return;
            }
            HandGrafts.dress(arm.player(), arm.part(), arm.side(), arm.stack(), arm.buffers(),
                    arm.light(), true);
            // Only the gestured side's arm and sleeve are turned back on; the opposite side stays
            // hidden from model.
            arm.part().f_104207_ = true;
            arm.sleeve().f_104207_ = true;
        }
    };

    /** Whether the player is in the Rosamygale heavy morph. */
    private static boolean hybrid(AbstractClientPlayer player) {
        // Queried fresh on every call, so a morph change takes effect on the next rendered frame.
        return MissingMorphs.KUMO_KUMO_ROSAMYGALE_HEAVY.get().isActive(player);
    }

    /** Sets the visibility of both arms and their sleeves. */
    private static void showArms(PlayerModel<AbstractClientPlayer> model, boolean visible) {
        // The right arm, by the same field choice as in onRenderArm.
        model.f_102811_.f_104207_ = visible;
        // The left arm.
        model.f_102812_.f_104207_ = visible;
        // The right sleeve.
        model.f_103375_.f_104207_ = visible;
        // The left sleeve.
        model.f_103374_.f_104207_ = visible;
    }

    private RosaFirstPerson() {
    }

    /** Replaces the vanilla first-person arm with the hand graft while in the hybrid morph. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRenderArm(RenderArmEvent event) {
        // HIGH priority lets this run before normal-priority listeners; when it cancels the event,
        // the vanilla arm is not drawn.
        AbstractClientPlayer player = event.getPlayer();
        // The cast to Object allows the pattern match against PlayerRenderer, so other renderer
        // types fall through to vanilla drawing.
        if (hybrid(player)
                && (Object) Minecraft.m_91087_().m_91290_().m_114382_(player) instanceof PlayerRenderer renderer) {
            PlayerModel<AbstractClientPlayer> model = renderer.m_7200_();
            // reset swing, crouch and swim state before setting up the pose
            model.f_102608_ = 0.0F;
            model.f_102817_ = false;
            model.f_102818_ = 0.0F;
            // Every motion argument is zero, so the pose is the player's idle stance with the
            // state cleared above.
            model.m_6973_(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
            // Selects the arm and sleeve for the side the event is drawing, so the off-hand is
            // handled the same way as the main hand.
            ModelPart arm = event.getArm() == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
            ModelPart sleeve = event.getArm() == HumanoidArm.RIGHT ? model.f_103375_ : model.f_103374_;
            // Zeroes this rotation after pose setup, so the graft is drawn from a level arm.
            arm.f_104203_ = 0.0F;
            // Arm and sleeve are hidden while the graft is drawn, so the plain arm doesn't show
            // through it.
            arm.f_104207_ = false;
            sleeve.f_104207_ = false;
            HandGrafts.dress(player, arm, event.getArm(), event.getPoseStack(), event.getMultiBufferSource(),
                    event.getPackedLight(), true);
            // Visibility is restored because the model is shared with later rendering of the
            // player.
            arm.f_104207_ = true;
            sleeve.f_104207_ = true;
            // Cancelling only in this branch leaves the vanilla arm for players outside the morph
            // or without a PlayerRenderer.
            event.setCanceled(true);
        }
    }

    /** Keyframed arm rotations and offsets for each of Rosa's abilities, per side. */
    public enum Gesture implements ArmGesture {
        /**
         * Each row is a time in ticks followed by six pose values; the last row's time equals
         * ticks. The left table mirrors the right one by negating the third, fourth and fifth
         * values, e.g. 0.6785 at tick 1.5 becomes -0.6785.
         */
        VENOM_LEGS(8,
                new float[][]{{0, 0, 0, 0, 0, 0, 0}, {1.5f, -1.2f, 0.6785f, 0.177f, 0, 0.2f, 0}, {3, -1.2691f, 0.4723f, 0.116f, 0, 0, -0.06f}, {5, -1.2691f, 0.4723f, 0.116f, 0, 0, 0}, {8, 0, 0, 0, 0, 0, 0}},
                new float[][]{{0, 0, 0, 0, 0, 0, 0}, {1.5f, -1.2f, -0.6785f, -0.177f, -0f, 0.2f, 0}, {3, -1.2691f, -0.4723f, -0.116f, -0f, 0, -0.06f}, {5, -1.2691f, -0.4723f, -0.116f, -0f, 0, 0}, {8, 0, 0, 0, 0, 0, 0}}),
        MARIANETTE(30,
                new float[][]{{0, 0, 0, 0, 0, 0, 0}, {3, -1.2568f, 0.4043f, 0.0914f, 0.08f, 0.1f, 0}, {30, -1.2568f, 0.4043f, 0.0914f, 0.08f, 0.12f, 0}},
                new float[][]{{0, 0, 0, 0, 0, 0, 0}, {3, -1.2568f, -0.4043f, -0.0914f, -0.08f, 0.1f, 0}, {30, -1.2568f, -0.4043f, -0.0914f, -0.08f, 0.12f, 0}}),
        /**
         * Starts and ends on the pose MARIANETTE reaches at tick 3, so it continues from that
         * stance instead of from rest.
         */
        OSHIZUMARIA(10,
                new float[][]{{0, -1.2568f, 0.4043f, 0.0914f, 0.08f, 0.1f, 0}, {3, -1.0922f, 0.8684f, 0.2496f, -0.04f, 0, 0.03f}, {7, -1.0922f, 0.8684f, 0.2496f, -0.08f, 0, 0}, {10, -1.2568f, 0.4043f, 0.0914f, 0.08f, 0.1f, 0}},
                new float[][]{{0, -1.2568f, -0.4043f, -0.0914f, -0.08f, 0.1f, 0}, {3, -1.0922f, -0.8684f, -0.2496f, 0.04f, 0, 0.03f}, {7, -1.0922f, -0.8684f, -0.2496f, 0.08f, 0, 0}, {10, -1.2568f, -0.4043f, -0.0914f, -0.08f, 0.1f, 0}}),
        /**
         * A null left table makes this a right-arm-only gesture, as with HARD_GUM_THROW and
         * THREAD_PULL.
         */
        HARD_GUM_TRAP(10,
                new float[][]{{0, 0, 0, 0, 0, 0, 0}, {4, -1.5609f, 0.45f, 0.1137f, 0.15f, -0.04f, 0}, {6, -1.5609f, 0.45f, 0.1137f, 0.15f, 0, 0}, {10, 0, 0, 0, 0, 0, 0}}, null),
        HARD_GUM_THROW(10,
                new float[][]{{0, 0, 0, 0, 0, 0, 0}, {4, -1.2f, 0.6785f, 0.177f, 0.03f, 0.23f, 0.06f}, {6, -1.2691f, 0.4723f, 0.116f, 0, 0, -0.08f}, {10, 0, 0, 0, 0, 0, 0}}, null),
        IKIDOMARIA(12,
                new float[][]{{0, 0, 0, 0, 0, 0, 0}, {6, -1.2691f, 0.4723f, 0.116f, -0.1f, 0.02f, 0}, {9, -1.0922f, 0.8684f, 0.2496f, -0.08f, 0, 0}, {12, 0, 0, 0, 0, 0, 0}},
                new float[][]{{0, 0, 0, 0, 0, 0, 0}, {6, -1.2691f, -0.4723f, -0.116f, 0.1f, 0.02f, 0}, {9, -1.0922f, -0.8684f, -0.2496f, 0.08f, 0, 0}, {12, 0, 0, 0, 0, 0, 0}}),
        /**
         * Keyframes fall every 10/9 ticks, about 1.1111; the fifth and sixth values cycle through
         * four steps twice between a raised start and a return to rest at tick 10.
         */
        COCOON(10,
                new float[][]{{0, 0, 0, 0, 0, 0, 0}, {1.1111f, -1.2691f, 0.4723f, 0.116f, 0, 0.06f, 0}, {2.2222f, -1.2691f, 0.4723f, 0.116f, -0.06f, 0, 0}, {3.3333f, -1.2691f, 0.4723f, 0.116f, -0f, -0.06f, 0}, {4.4444f, -1.2691f, 0.4723f, 0.116f, 0.06f, -0f, 0}, {5.5556f, -1.2691f, 0.4723f, 0.116f, 0, 0.06f, 0}, {6.6667f, -1.2691f, 0.4723f, 0.116f, -0.06f, 0, 0}, {7.7778f, -1.2691f, 0.4723f, 0.116f, -0f, -0.06f, 0}, {8.8889f, -1.2691f, 0.4723f, 0.116f, 0.06f, -0f, 0}, {10, 0, 0, 0, 0, 0, 0}},
                new float[][]{{0, 0, 0, 0, 0, 0, 0}, {1.1111f, -1.2691f, -0.4723f, -0.116f, -0f, 0.06f, 0}, {2.2222f, -1.2691f, -0.4723f, -0.116f, 0.06f, 0, 0}, {3.3333f, -1.2691f, -0.4723f, -0.116f, 0, -0.06f, 0}, {4.4444f, -1.2691f, -0.4723f, -0.116f, -0.06f, -0f, 0}, {5.5556f, -1.2691f, -0.4723f, -0.116f, -0f, 0.06f, 0}, {6.6667f, -1.2691f, -0.4723f, -0.116f, 0.06f, 0, 0}, {7.7778f, -1.2691f, -0.4723f, -0.116f, 0, -0.06f, 0}, {8.8889f, -1.2691f, -0.4723f, -0.116f, -0.06f, -0f, 0}, {10, 0, 0, 0, 0, 0, 0}}),
        THREAD_PULL(30,
                new float[][]{{0, 0, 0, 0, 0, 0, 0}, {3, -1.1062f, 0.7922f, 0.123f, -0.15f, 0.25f, 0}, {30, -1.1062f, 0.7922f, 0.123f, -0.15f, 0.25f, 0}},
                null);
        /**
         * Length of the gesture in ticks, matching the time of its last keyframe row.
         */
        final int ticks;
        final float[][] right;
        /**
         * May be null; callers of left() must handle that.
         */
        final float[][] left;

        Gesture(int ticks, float[][] right, float[][] left) {
            this.ticks = ticks;
            this.right = right;
            this.left = left;
        }

        public int ticks() {
            return this.ticks;
        }

        public float[][] right() {
            return this.right;
        }

        public float[][] left() {
            return this.left;
        }

        /**
         * True only for the two 30-tick gestures, whose last keyframe keeps the arm raised instead
         * of returning it to rest.
         */
        public boolean held() {
            return this == MARIANETTE || this == THREAD_PULL;
        }
    }
}
