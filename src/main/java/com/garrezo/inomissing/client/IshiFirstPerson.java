/*
 * Supplies first-person arm poses for the Ishi abilities. Each Gesture holds keyframe tracks, and
 * ARMS maps each Ishi animation to its gesture while overriding the lookup, the model, the skin
 * and the per-arm drawing. When the player's current morph renderer is a MatterMorphRenderer with
 * an IshiGiantModel, the arm is drawn with that model and skin, and then with its overlay. During
 * Ishi Ude the main arm also carries a stone arm shaped by udeReach and udeStrike, which IshiLayer
 * reuses in third person. Looking up the Ishi Ude gesture refreshes the static udeLength, and
 * dress reads whatever value the latest lookup left.
 */
package com.garrezo.inomissing.client;

import com.garrezo.inomissing.renderers.MatterMorphRenderer;
import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.models.entities.IshiUdeArmModel;
import com.garrezo.inomissing.models.morphs.IshiGiantModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * First-person arm gestures for the Ishi abilities. Each gesture has a keyframe
 * track for the right arm and, optionally, one for the left; every keyframe row
 * starts with its tick.
 */
public final class IshiFirstPerson {

    private IshiFirstPerson() {}

    /**
     * Each constant gives its length in ticks, a right-arm track and a left-arm track or null.
     * Every row holds seven floats: the tick, then six values. Each track here starts on an
     * all-zero row at tick 0 and ends on an all-zero row at the gesture's length.
     */
    public enum Gesture implements ArmGesture {
        PULPOSTONE(22,
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {5f, -1.0172f, 0.6281f, 0.1582f, 0f, 0f, 0f},
                {12f, -1.0172f, 0.6281f, 0.1582f, 0f, 0.04f, 0.03f},
                {14f, -1.5835f, 0.2257f, 0.0028f, 0f, -0.05f, 0f},
                {18f, -1.5835f, 0.2257f, 0.0028f, 0f, -0.04f, 0f},
                {22f, 0f, 0f, 0f, 0f, 0f, 0f}},
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {5f, -1.2478f, -0.7132f, -0.0192f, 0f, 0f, 0f},
                {14f, -1.2478f, -0.7132f, -0.0192f, 0f, -0.03f, 0f},
                {18f, -1.2478f, -0.7132f, -0.0192f, 0f, 0f, 0f},
                {22f, 0f, 0f, 0f, 0f, 0f, 0f}}),

        /**
         * The left track mirrors the right one. In each row the tick and the first value match,
         * the next two values change sign, and the last three are equal. A keyframe can fall
         * between ticks, as at 2.5.
         */
        CHARLESTONE(12,
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {2.5f, -1.5154f, 1.107f, 0.0207f, 0f, 0.03f, 0f},
                {4f, -1.5154f, 1.107f, 0.0207f, 0f, -0.09f, 0f},
                {8f, -1.5154f, 1.107f, 0.0207f, 0f, -0.04f, 0f},
                {12f, 0f, 0f, 0f, 0f, 0f, 0f}},
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {2.5f, -1.5154f, -1.107f, -0.0207f, 0f, 0.03f, 0f},
                {4f, -1.5154f, -1.107f, -0.0207f, 0f, -0.09f, 0f},
                {8f, -1.5154f, -1.107f, -0.0207f, 0f, -0.04f, 0f},
                {12f, 0f, 0f, 0f, 0f, 0f, 0f}}),

        ISHIUSU(22,
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {6f, -1.2188f, 1.4238f, 0.1441f, 0f, 0f, 0f},
                {10f, -1.2188f, 1.4238f, 0.1441f, 0.03f, 0f, 0f},
                {13f, -1.3765f, 0.2023f, 0.0059f, 0f, 0f, -0.04f},
                {18f, -1.3765f, 0.2023f, 0.0059f, 0f, 0f, -0.03f},
                {22f, 0f, 0f, 0f, 0f, 0f, 0f}},
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {6f, -1.2188f, -1.4238f, -0.1441f, 0f, 0f, 0f},
                {10f, -1.2188f, -1.4238f, -0.1441f, -0.03f, 0f, 0f},
                {13f, -1.3765f, -0.2023f, -0.0059f, 0f, 0f, -0.04f},
                {18f, -1.3765f, -0.2023f, -0.0059f, 0f, 0f, -0.03f},
                {22f, 0f, 0f, 0f, 0f, 0f, 0f}}),

        /**
         * BITESTONE, ISHI_KOBUSHI and ISHI_UDE pass null for the left track.
         */
        BITESTONE(26,
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {6f, -1.0417f, 0.4074f, 0.0401f, 0f, 0f, 0f},
                {13f, -1.0417f, 0.4074f, 0.0401f, 0f, 0f, 0f},
                {16f, -1.1402f, 0.6568f, 0.1195f, 0f, 0.02f, 0.04f},
                {18f, -1.131f, -0.0415f, -0.0050f, 0f, -0.04f, -0.05f},
                {22f, -1.131f, -0.0415f, -0.0050f, 0f, -0.03f, -0.04f},
                {26f, 0f, 0f, 0f, 0f, 0f, 0f}},
                null),

        ISHI_KOBUSHI(14,
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {4f, -1.7748f, 1.1695f, 0.0867f, 0f, 0f, 0.04f},
                {7f, -1.0283f, 0.0177f, 0.0148f, 0f, 0f, -0.06f},
                {9f, -1.0283f, 0.0177f, 0.0148f, 0f, 0f, -0.05f},
                {14f, 0f, 0f, 0f, 0f, 0f, 0f}},
                null),

        /** Only the main arm launches during this gesture. */
        ISHI_UDE(12,
                new float[][]{{0f, 0f, 0f, 0f, 0f, 0f, 0f},
                {1.5f, -0.5045f, -1.3682f, -0.1359f, 0f, 0f, 0f},
                {10f, -0.5045f, -1.3682f, -0.1359f, 0f, 0f, 0f},
                {12f, 0f, 0f, 0f, 0f, 0f, 0f}},
                null);

        /**
         * Equals the tick of the last row in each track defined here.
         */
        final int ticks;
        final float[][] right;
        final float[][] left;

        /**
         * The arrays are stored as given and the accessors return them directly, so writing into a
         * returned array changes the constant for every later caller.
         */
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
    }

    /**
     * Same path as IshiLayer's arm texture, so both views show the same skin.
     */
    private static final ResourceLocation UDE_TEXTURE = new ResourceLocation("inomissing", "textures/entity/ishi_ude_arm.png");

    /** Arm length for the current Ishi Ude gesture, refreshed when the gesture is looked up. */
    private static float udeLength = 8f;
    /**
     * Built on first use by udeArm() and then shared by every first-person draw.
     */
    private static IshiUdeArmModel<AbstractClientPlayer> udeArm;

    /** Maps each Ishi animation to its gesture; a giant morph swaps in its own model and skin. */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<Gesture>(Map.of(
            MissingAnimations.PULPOSTONE, Gesture.PULPOSTONE,
            MissingAnimations.CHARLESTONE, Gesture.CHARLESTONE,
            MissingAnimations.ISHIUSU, Gesture.ISHIUSU,
            MissingAnimations.BITESTONE, Gesture.BITESTONE,
            MissingAnimations.ISHI_KOBUSHI, Gesture.ISHI_KOBUSHI,
            MissingAnimations.ISHI_UDE, Gesture.ISHI_UDE)) {
        // Defers to the map lookup. For ISHI_UDE it also re-reads the client player's reach,
        // floored at 0.75 (the length udeReach starts from), so the reach never drops below its
        // starting value. For example, a reach of 0.5 is stored as 0.75.
        @Override
        protected Gesture gestureFor(Animation<?, ?> animation) {
            Gesture gesture = super.gestureFor(animation);
            if (gesture == Gesture.ISHI_UDE) {
                udeLength = Math.max(0.75f, IshiLook.udeLength(Minecraft.m_91087_().f_91074_));
            }
            return gesture;
        }

        // Returns the giant renderer's model instead of the player renderer's. With no Ishi giant
        // morph, the parent's choice is kept.
        @Override
        protected PlayerModel<AbstractClientPlayer> model(AbstractClientPlayer player, PlayerRenderer fallback) {
            MatterMorphRenderer giant = giant(player);
            return giant != null ? (PlayerModel<AbstractClientPlayer>) (PlayerModel<?>) giant.m_7200_() : super.model(player, fallback);
        }

        // Takes the giant renderer's texture for this player, so the arm matches the morphed body.
        @Override
        protected ResourceLocation skin(AbstractClientPlayer player) {
            MatterMorphRenderer giant = giant(player);
            return giant != null ? giant.getTextureLocation(player) : super.skin(player);
        }

        // Called per drawn arm. It layers the giant overlay first, then attaches the stone arm
        // only for the main hand during Ishi Ude.
        protected void dress(ArmGestures.Arm arm) {
            /* A giant morph also draws its overlay texture over the arm and sleeve. */
            MatterMorphRenderer giant = giant(arm.player());
            if (giant != null) {
                // The cast holds because giant() returns only renderers whose model is an
                // IshiGiantModel.
                ResourceLocation overlay = ((IshiGiantModel) giant.m_7200_()).overlay();
                arm.part().m_104301_(arm.stack(), arm.buffers().m_6299_(RenderType.m_110473_(overlay)),
                        arm.light(), OverlayTexture.f_118083_);
                arm.sleeve().m_104301_(arm.stack(), arm.buffers().m_6299_(RenderType.m_110473_(overlay)),
                        arm.light(), OverlayTexture.f_118083_);
            }

            /* Only the main arm launches during Ishi Ude. */
            if (!arm.mainHand() || playing() != Gesture.ISHI_UDE) return;

            // One shared model, so reach and strike are overwritten from this arm's time on every
            // draw.
            IshiUdeArmModel<AbstractClientPlayer> model = udeArm();
            // Uses the length stored by the most recent ISHI_UDE lookup, or 8 before any lookup.
            model.reach = udeReach(arm.time(), udeLength);
            model.strike = udeStrike(arm.time());
            model.m_6973_(arm.player(), 0f, 0f, arm.time(), 0f, 0f);

            /* Drawn in the arm's pose, mirrored for the left side. */
            PoseStack stack = arm.stack();
            // Pushed and popped as a pair, so the part transform and the mirror scale do not leak
            // into later drawing on the same stack.
            stack.m_85836_();
            // Applies the arm part's own position and rotation, so the stone arm follows the posed
            // arm.
            arm.part().m_104299_(stack);
            // Flipping x turns the right-handed arm model into a left one.
            if (arm.mirror()) stack.m_85841_(-1f, 1f, 1f);
            model.m_7695_(stack, arm.buffers().m_6299_(RenderType.m_110458_(UDE_TEXTURE)),
                    arm.light(), OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
            stack.m_85849_();
        }
    };

    /** The arm's length at this point of the gesture: grows out from 0.75 and eases back. */
    public static float udeReach(float time, float length) {
        // Before tick 4 the arm grows out; after that it eases back.
        float grow;
        if (time <= 4f) {
            // out is 0 up to tick 1 and reaches 1 at tick 4. The squared form eases out: at tick
            // 2.5, out is 0.5 and grow is 0.75.
            float out = Math.max(0f, time - 1f) / 3f;
            grow = 1f - (1f - out) * (1f - out);
        } else {
            // The argument is 0 at tick 6 and 1 at tick 10.5.
            grow = 1f - ArmGestures.smooth((time - 6f) / 4.5f);
        }
        final float floor = 0.75f;
        // Blends from the 0.75 floor toward the full length. For length 8 at tick 2.5: 0.75 + 7.25
        // × 0.75 = 6.1875.
        return floor + (length - floor) * grow;
    }

    /** One out-and-back impulse between ticks 4 and 6. */
    public static float udeStrike(float time) {
        // Clamping keeps phase in 0..1, so the sine is about 0 before tick 4 and after tick 6. At
        // tick 5, phase is 0.5 and the result is sin(π/2) = 1.
        float phase = Mth.m_14036_((time - 4f) / 2f, 0f, 1f);
        return Mth.m_14031_(phase * 3.1415927f);
    }

    /**
     * Baked lazily from the client's entity model set, which must already be loaded on the first
     * call.
     */
    private static IshiUdeArmModel<AbstractClientPlayer> udeArm() {
        if (udeArm == null) {
            udeArm = new IshiUdeArmModel<>(Minecraft.m_91087_().m_167973_().m_171103_(IshiUdeArmModel.LAYER_LOCATION));
        }
        return udeArm;
    }

    @Nullable
    private static MatterMorphRenderer giant(AbstractClientPlayer player) {
        // A missing capability, no current morph, or no registered renderer all end as null, as
        // does a renderer whose model is not an IshiGiantModel.
        return DevilFruitCapability.get(player).flatMap(IDevilFruit::getCurrentMorph).map(ModMorphs.Client.MORPH_RENDERERS::get)
                .orElse(null) instanceof MatterMorphRenderer renderer && renderer.m_7200_() instanceof IshiGiantModel ? renderer : null;
    }
}
