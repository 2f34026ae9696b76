/*
 * Supplies the first-person arm poses for the mod's Gasha animations and draws them through
 * AkumaLib's ArmGestures. The ARMS instance turns a playing Animation into a Gesture: a map lookup
 * by animation id, except for the cannon animation, which picks the aim or shot pose by duration.
 * Each Gesture holds a length in ticks, a loop flag and keyframe tables per limb. The arm tables
 * go to ArmGestures through the ArmGesture accessors, and each drawn arm is passed to
 * HandGrafts.dress. After the arms, drawMore samples the leg table, when present, and drawLeg
 * renders it with its pants layer and any humanoid partial morph from the player's devil fruit
 * capability.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.SkinSwaps;
import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.akumalib.client.firstperson.HandGrafts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.PlayerModelPart;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * First-person arm (and optional leg) keyframes for the Gasha animations,
 * played through AkumaLib's {@link ArmGestures}.
 */
public final class GashaFirstPerson {

    /**
     * Only static members and the nested enum are used, so no instance is ever made.
     */
    private GashaFirstPerson() {}

    /**
     * Keyframed first-person poses. Each row is
     * {@code {tick, xRot, yRot, zRot, offX, offY, offZ}}; a {@code null}
     * track is not drawn by this class.
     */
    public enum Gesture implements ArmGesture {
        /**
         * The left rows at ticks 4 and 5.5 mirror the right ones by negating yRot and offX, for
         * example 1.2218 and -0.1714 on the right against -1.2218 and 0.1714 on the left. The left
         * rest rows carry offY -0.35 where the right ones carry 0.
         */
        MURALLA(16, false, new float[][] {
                {  0, 0f, 0f, 0f, 0f, 0f, 0f },
                {  4, 1.1922f, 1.2218f, 0f, -0.1714f, 0.4810f, 0.1134f },
                {5.5f, 1.1922f, 1.2218f, 0f, -0.1714f, 0.4810f, 0.1134f }, // hold
                {8.8f, 0.1043f, -2.5807f, 0f, -0.1079f, 0.4565f, 0.3081f },
                { 12, 0.1043f, -2.5807f, 0f, -0.1079f, 0.4565f, 0.3081f }, // hold
                { 16, 0f, 0f, 0f, 0f, 0f, 0f }  // back to rest
        }, new float[][] {
                {  0, 0f, 0f, 0f, 0f, -0.35f, 0f },
                {  4, 1.1922f, -1.2218f, 0f, 0.1714f, 0.4810f, 0.1134f },
                {5.5f, 1.1922f, -1.2218f, 0f, 0.1714f, 0.4810f, 0.1134f },
                {8.8f, -0.1043f, -0.5609f, 0f, 0.2046f, 0.4116f, 0.2428f },
                { 12, -0.1043f, -0.5609f, 0f, 0.2046f, 0.4116f, 0.2428f },
                { 16, 0f, 0f, 0f, 0f, -0.35f, 0f }
        }, null),
        /**
         * The last row of each table sits at tick 12, the gesture's length, and equals the row at
         * tick 0, so each arm ends on the rest pose it started from.
         */
        BLINDADO(12, false, new float[][] {
                {  0, 0f, 0f, 0f, 0f, 0f, 0f },
                {  6, -0.8164f, -0.8438f, -0.033f, -0.0951f, 0.2598f, 0.5887f },
                {8.4f, 0.3746f, 0.6634f, 0f, -0.2941f, 0.2599f, 0.4753f },
                { 10, 0.3746f, 0.6634f, 0f, -0.2941f, 0.2599f, 0.4753f }, // hold
                { 12, 0f, 0f, 0f, 0f, 0f, 0f }
        }, new float[][] {
                {  0, 0f, 0f, 0f, 0f, -0.35f, 0f },
                {  6, -0.8164f, 0.8438f, 0.033f, 0.0951f, 0.2598f, 0.5887f },
                {8.4f, 0.3746f, -0.6634f, 0f, 0.2941f, 0.2599f, 0.4753f },
                { 10, 0.3746f, -0.6634f, 0f, 0.2941f, 0.2599f, 0.4753f },
                { 12, 0f, 0f, 0f, 0f, -0.35f, 0f }
        }, null),
        // Held pose while the cannon stays armed; loops.
        CANON_AIM(1, true, new float[][] {
                {0, -0.6461f, -1.3015f, 0.043f, 0.0433f, 0.2764f, 0.2999f },
                {1, -0.6461f, -1.3015f, 0.043f, 0.0433f, 0.2764f, 0.2999f }
        }, new float[][] {
                {0, -1.0078f, +0.5900f, -0.0012f, 0.3750f, 0.086f, 0.3084f },
                {1, -1.0078f, +0.5900f, -0.0012f, 0.3750f, 0.086f, 0.3084f }
        }, null),
        /**
         * The first and last right rows equal CANON_AIM's right row, and the left rows at ticks 0,
         * 4.2 and 6 equal CANON_AIM's left row, so the shot starts and ends in the aim pose. At
         * tick 0.9 the left offsets move by (0.01, 0.04, 0.04). Its 6 ticks are also the threshold
         * used by gestureFor.
         */
        CANON_SHOT(6, false, new float[][] {
                {  0, -0.6461f, -1.3015f, 0.043f, 0.0433f, 0.2764f, 0.2999f },
                {0.9f, -0.4646f, -0.9458f, -0.0008f, 0.0362f, 0.2007f, 0.3444f }, // recoil
                {4.2f, -0.6461f, -1.3015f, 0.043f, 0.0433f, 0.2764f, 0.2999f },
                {  6, -0.6461f, -1.3015f, 0.043f, 0.0433f, 0.2764f, 0.2999f }
        }, new float[][] {
                {  0, -1.0078f, +0.5900f, -0.0012f, 0.375f, 0.086f, 0.3084f },
                {0.9f, -1.0078f, +0.5900f, -0.0012f, 0.385f, 0.126f, 0.3484f },
                {4.2f, -1.0078f, +0.5900f, -0.0012f, 0.375f, 0.086f, 0.3084f },
                {  6, -1.0078f, +0.5900f, -0.0012f, 0.375f, 0.086f, 0.3084f }
        }, null),
        /**
         * Both tables share the same tick column, and each left row negates the right row's yRot,
         * zRot and offX. For example, tick 5 has 0.6160, -0.3014, 0.0031, -0.3991 on the right and
         * 0.6160, 0.3014, -0.0031, 0.3991 on the left.
         */
        DESMONTAR(10, false, new float[][] {
                {  0, 0f, 0f, 0f, 0f, 0f, 0f },
                {  3, -0.8195f, -1.0284f, 0f, -0.1931f, 0.3191f, 0.4979f },
                {  4, -0.8195f, -1.0284f, 0f, -0.1931f, 0.3191f, 0.4979f }, // hold
                {  5, 0.6160f, -0.3014f, 0.0031f, -0.3991f, 0.2759f, 0.2601f },
                {  7, 0.6160f, -0.3014f, 0.0031f, -0.3991f, 0.2759f, 0.2601f },
                { 10, 0f, 0f, 0f, 0f, 0f, 0f }
        }, new float[][] {
                {  0, 0f, 0f, 0f, 0f, -0.35f, 0f },
                {  3, -0.8195f, 1.0284f, 0f, 0.1931f, 0.3191f, 0.4979f },
                {  4, -0.8195f, 1.0284f, 0f, 0.1931f, 0.3191f, 0.4979f },
                {  5, 0.6160f, 0.3014f, -0.0031f, 0.3991f, 0.2759f, 0.2601f },
                {  7, 0.6160f, 0.3014f, -0.0031f, 0.3991f, 0.2759f, 0.2601f },
                { 10, 0f, 0f, 0f, 0f, -0.35f, 0f }
        }, null),
        /**
         * The right arm alternates between two poses at ticks 2.4, 4.2, 5.6, 7.2 and 9. The left
         * table has only four rows and holds one pose from 2.4 to 9, so the two tables need not
         * have the same length or ticks.
         */
        TALLER(12, false, new float[][] {
                {  0, 0f, 0f, 0f, 0f, 0f, 0f },
                {2.4f, -1.0516f, -1.1061f, -0.0385f, -0.0094f, 0.4779f, 0.4116f },
                {4.2f, -1.1850f, -1.3396f, -0.0406f, -0.0515f, 0.5530f, 0.3903f },
                {5.6f, -1.0516f, -1.1061f, -0.0385f, -0.0094f, 0.4779f, 0.4116f },
                {7.2f, -1.1850f, -1.3396f, -0.0406f, -0.0515f, 0.5530f, 0.3903f },
                {  9, -1.0516f, -1.1061f, -0.0385f, -0.0094f, 0.4779f, 0.4116f },
                { 12, 0f, 0f, 0f, 0f, 0f, 0f }
        }, new float[][] {
                {  0, 0f, 0f, 0f, 0f, -0.35f, 0f },
                {2.4f, -1.0516f, 1.1061f, 0.0385f, 0.0094f, 0.4779f, 0.4116f },
                {  9, -1.0516f, 1.1061f, 0.0385f, 0.0094f, 0.4779f, 0.4116f },
                { 12, 0f, 0f, 0f, 0f, -0.35f, 0f }
        }, null),
        // right arm only
        SOLDADO(10, false, new float[][] {
                {  0, 0f, 0f, 0f, 0f, 0f, 0f },
                {  3, 1.1922f, 1.2218f, 0f, -0.1714f, 0.4810f, 0.1134f },
                {  5, -0.7664f, 1.0917f, 0.0236f, -0.2616f, 0.2898f, 0.0712f },
                {  7, -0.7664f, 1.0917f, 0.0236f, -0.2616f, 0.2898f, 0.0712f }, // hold
                { 10, 0f, 0f, 0f, 0f, 0f, 0f }
        }, null, null),
        /**
         * The right arm swings between two poses from tick 4.8 to 13.4. The left arm reaches its
         * pose at 4.8 and holds it until 13.4 with just two rows.
         */
        TORRETA(16, false, new float[][] {
                {  0, 0f, 0f, 0f, 0f, 0f, 0f },
                {  2, -0.8195f, -1.0284f, 0f, -0.1931f, 0.3191f, 0.4979f },
                {4.8f, 0.6312f, 1.3904f, 0f, -0.3937f, 0.5021f, 0.4076f },
                {7.6f, 0.6312f, 1.3904f, 0f, -0.3937f, 0.5021f, 0.4076f },  // hold
                {8.8f, -0.5826f, -1.3451f, 0f, -0.2602f, 0.3211f, 0.3034f },
                {10.4f, 0.6312f, 1.3904f, 0f, -0.3937f, 0.5021f, 0.4076f },
                { 12, -0.5826f, -1.3451f, 0f, -0.2602f, 0.3211f, 0.3034f },
                {13.4f, 0.6312f, 1.3904f, 0f, -0.3937f, 0.5021f, 0.4076f },
                { 16, 0f, 0f, 0f, 0f, 0f, 0f }
        }, new float[][] {
                {  0, 0f, 0f, 0f, 0f, -0.35f, 0f },
                {  2, -0.8195f, 1.0284f, 0f, 0.1931f, 0.3191f, 0.4979f },
                {4.8f, 0.6312f, -1.3904f, 0f, 0.3937f, 0.5021f, 0.4076f },
                {13.4f, 0.6312f, -1.3904f, 0f, 0.3937f, 0.5021f, 0.4076f },
                { 16, 0f, 0f, 0f, 0f, -0.35f, 0f }
        }, null),
        /**
         * The right table has two rows at tick 0, and its swing row appears at ticks 1, 11, 21 and
         * 31, each followed by the raised pose 2.5 ticks later. The left swing rows fall at 6, 16
         * and 26, five ticks after each right one, so the arms alternate.
         */
        DET_STERKESTE_STRIKE(40, false, new float[][] {
                {  0, 0f, 0f, 0f, 0f, 0f, 0f },
                {  0, 0.3693f, 1.6781f, 0f, -0.0264f, 0.0328f, 0.5490f },
                {  1, -0.5865f, -1.3562f, 0f, -0.2812f, 0.3858f, 0.1040f },
                {3.5f, 0.3693f, 1.6781f, 0f, -0.0264f, 0.0328f, 0.5490f },
                { 10, 0.3693f, 1.6781f, 0f, -0.0264f, 0.0328f, 0.5490f },
                { 11, -0.5865f, -1.3562f, 0f, -0.2812f, 0.3858f, 0.1040f },
                {13.5f, 0.3693f, 1.6781f, 0f, -0.0264f, 0.0328f, 0.5490f },
                { 20, 0.3693f, 1.6781f, 0f, -0.0264f, 0.0328f, 0.5490f },
                { 21, -0.5865f, -1.3562f, 0f, -0.2812f, 0.3858f, 0.1040f },
                {23.5f, 0.3693f, 1.6781f, 0f, -0.0264f, 0.0328f, 0.5490f },
                { 30, 0.3693f, 1.6781f, 0f, -0.0264f, 0.0328f, 0.5490f },
                { 31, -0.5865f, -1.3562f, 0f, -0.2812f, 0.3858f, 0.1040f },
                {33.5f, 0.3693f, 1.6781f, 0f, -0.0264f, 0.0328f, 0.5490f },
                { 35, 0.3693f, 1.6781f, 0f, -0.0264f, 0.0328f, 0.5490f },
                { 36, -0.5891f, -1.3939f, 0f, -0.3891f, 0.4967f, 0.1660f },
                { 38, -0.5891f, -1.3939f, 0f, -0.3891f, 0.4967f, 0.1660f }, // hold
                { 40, 0f, 0f, 0f, 0f, 0f, 0f }
        }, new float[][] {
                {  0, 0f, 0f, 0f, 0f, -0.35f, 0f },
                {  1, 0.3693f, -1.6781f, 0f, 0.0264f, 0.0328f, 0.5490f },
                {  5, 0.3693f, -1.6781f, 0f, 0.0264f, 0.0328f, 0.5490f },
                {  6, -0.5865f, 1.3562f, 0f, 0.2812f, 0.3858f, 0.1040f },
                {8.5f, 0.3693f, -1.6781f, 0f, 0.0264f, 0.0328f, 0.5490f },
                { 15, 0.3693f, -1.6781f, 0f, 0.0264f, 0.0328f, 0.5490f },
                { 16, -0.5865f, 1.3562f, 0f, 0.2812f, 0.3858f, 0.1040f },
                {18.5f, 0.3693f, -1.6781f, 0f, 0.0264f, 0.0328f, 0.5490f },
                { 25, 0.3693f, -1.6781f, 0f, 0.0264f, 0.0328f, 0.5490f },
                { 26, -0.5865f, 1.3562f, 0f, 0.2812f, 0.3858f, 0.1040f },
                {28.5f, 0.3693f, -1.6781f, 0f, 0.0264f, 0.0328f, 0.5490f },
                { 37, 0.3693f, -1.6781f, 0f, 0.0264f, 0.0328f, 0.5490f },
                { 40, 0f, 0f, 0f, 0f, -0.35f, 0f }
        }, null);

        /**
         * Length in ticks, returned by ticks(). The cannon case in gestureFor also compares an
         * animation's duration against CANON_SHOT's value.
         */
        final int ticks;
        /**
         * True only for CANON_AIM among the constants.
         */
        final boolean loops;
        /**
         * Each constant passes null for leg, and SOLDADO also passes null for left. The leg table
         * has no accessor here; drawMore reads the field directly.
         */
        final float[][] right, left, leg;

        /**
         * The arrays are stored as given, so every use shares the enum's own tables.
         */
        Gesture(int ticks, boolean loops, float[][] right, float[][] left, float[][] leg) {
            this.ticks = ticks;
            this.loops = loops;
            this.right = right;
            this.left = left;
            this.leg = leg;
        }

        @Override
        public int ticks() {
            return this.ticks;
        }

        @Override
        public boolean loops() {
            return this.loops;
        }

        /**
         * Returns the stored array itself, so a caller that writes into it changes the gesture for
         * every later use.
         */
        @Override
        public float[][] right() {
            return this.right;
        }

        @Override
        public float[][] left() {
            return this.left;
        }
    }

    /**
     * Map.of throws on duplicate keys when this field is first initialised, so each animation id
     * listed must be distinct. CANON_AIM and CANON_SHOT are not in the map; they are reached only
     * through the override below.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.of(
            MissingAnimations.MURALLA, Gesture.MURALLA,
            MissingAnimations.BLINDADO, Gesture.BLINDADO,
            MissingAnimations.DESMONTAR, Gesture.DESMONTAR,
            MissingAnimations.TALLER, Gesture.TALLER,
            MissingAnimations.SOLDADO, Gesture.SOLDADO,
            MissingAnimations.TORRETA, Gesture.TORRETA,
            MissingAnimations.DET_STERKESTE_STRIKE, Gesture.DET_STERKESTE_STRIKE
    )) {
        @Override
        protected GashaFirstPerson.Gesture gestureFor(Animation<?, ?> animation) {
            // CANON_ARMADO holds the aim pose while its duration exceeds the shot's length
            if (animation.getId() == MissingAnimations.CANON_ARMADO) {
                // The ids are compared by reference. For example, a duration of 10 is above 6 and
                // gives CANON_AIM, while a duration of 6 or less gives CANON_SHOT.
                return animation.getAnimationDuration() > Gesture.CANON_SHOT.ticks ? Gesture.CANON_AIM : Gesture.CANON_SHOT;
            }
            // Any other animation falls back to the base class, which has the map given above.
            return super.gestureFor(animation);
        }

        @Override
        protected void dress(ArmGestures.Arm arm) {
            // Forwards every field of the arm being drawn, unchanged, along with a false flag.
            HandGrafts.dress(arm.player(), arm.part(), arm.side(), arm.stack(), arm.buffers(), arm.light(), false);
        }

        @Override
        protected void drawMore(Gesture gesture, ArmGestures.View view) {
            // The leg is sampled at the same view time as the arms. With the constants as they
            // stand, this branch is never taken.
            if (gesture.leg != null) {
                drawLeg(view.renderer(), view.player(), view.stack(), view.buffers(), view.light(),
                        ArmGestures.sample(gesture.leg, view.time()));
            }
        }
    };

    /**
     * Draws the player's right leg in first person, with its pants layer and
     * any partial morph over it. {@code sample} is
     * {@code [t, xRot, yRot, zRot, offX, offY, offZ]}; the offsets are applied
     * before the X and Y axes are flipped.
     */
    private static void drawLeg(PlayerRenderer renderer, AbstractClientPlayer player, PoseStack stack,
                                MultiBufferSource buffers, int light, float[] sample) {
        // Uses the renderer's own player model, so the leg parts and their poses are shared with
        // that model.
        PlayerModel model = renderer.m_7200_();
        stack.m_85836_();
        stack.m_252880_(sample[4], sample[5], sample[6]);
        stack.m_85841_(-1, -1, 1);
        ModelPart leg = model.f_102813_;
        // The leg part receives zeros and then the sample's columns 1 to 3 as rotation. Its
        // placement therefore comes only from the offsets already applied to the stack.
        leg.m_104227_(0, 0, 0);
        leg.m_171327_(sample[1], sample[2], sample[3]);
        // The pants part copies the leg's pose so the overlay lines up with the leg.
        model.f_103377_.m_104315_(leg);
        ResourceLocation swap = SkinSwaps.of(player);
        // A skin from SkinSwaps takes priority, and the player's own skin is used only when it
        // returns null. Both the leg and the pants use the same texture.
        ResourceLocation skin = swap != null ? swap : player.m_108560_();
        leg.m_104301_(stack, buffers.m_6299_(RenderType.m_110446_(skin)),
                light, OverlayTexture.f_118083_);
        // The pants layer is drawn only when the player has the right pants part enabled.
        if (player.m_36170_(PlayerModelPart.RIGHT_PANTS_LEG)) {
            model.f_103377_.m_104301_(stack, buffers.m_6299_(RenderType.m_110473_(skin)),
                    light, OverlayTexture.f_118083_);
        }
        MorphInfo info = activeMorphInfo(player);
        // The morph's leg is drawn only when it has a humanoid partial renderer and a texture for
        // this player; otherwise the plain leg stands alone.
        if (info != null && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(info) instanceof HumanoidMorphModel morph
                && info.getTexture(player) != null) {
            // The morph's leg copies the same pose before it is rendered with the morph's texture
            // for this player.
            morph.f_102813_.m_104315_(leg);
            morph.f_102813_.m_104301_(stack, buffers.m_6299_(RenderType.m_110473_(info.getTexture(player))),
                    light, OverlayTexture.f_118083_);
        }
        // Closes the stack entry opened before the offset and flip, so later drawing does not
        // inherit them.
        stack.m_85849_();
    }

    /** The first active morph that has a partial morph renderer, or {@code null}. */
    @Nullable
    private static MorphInfo activeMorphInfo(AbstractClientPlayer player) {
        // An absent capability yields null. So does a lambda that finds no match, because a null
        // result maps to empty and orElse then returns null.
        return DevilFruitCapability.get(player).map(fruit -> {
            for (MorphInfo morph : fruit.getActiveMorphs()) {
                // Morphs are checked in the order getActiveMorphs gives them, and the first with a
                // registered partial renderer wins. drawLeg also requires that renderer to be a
                // HumanoidMorphModel.
                if (ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(morph) != null) {
                    return morph;
                }
            }

            return null;
        }).orElse(null);
    }
}
