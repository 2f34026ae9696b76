/*
 * Draws the first-person arm and leg poses for Buki's moves. Each Gesture constant holds keyframe
 * tracks for the right arm, the left arm and the right leg. ARMS maps animation ids to those
 * constants and hands them to ArmGestures. Its overrides add hand dressing for each arm and, for
 * gestures with a leg track, sample that track at the view's time and pass the sample to drawLeg.
 * drawLeg poses and draws the leg, its pants layer and, if one is active, a partial-morph leg
 * layer, using the player's swapped skin when one exists.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.client.SkinSwaps;
import com.garrezo.akumalib.client.firstperson.ArmGesture;
import com.garrezo.akumalib.client.firstperson.ArmGestures;
import com.garrezo.akumalib.client.firstperson.HandGrafts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;
import java.util.Set;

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

import xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Eerste-persoon gebaren van Buki's moves, afgespeeld via {@link ArmGestures}; de
 * beengebaren (revolver/gatling) tekenen daarnaast het rechterbeen uit het
 * {@link Gesture#leg}-spoor.
 */
public final class BukiFirstPerson {

    /**
     * Holds only static members, so it is never instantiated.
     */
    private BukiFirstPerson() {
    }

    /**
     * Each track is an array of seven-float rows, and column 0 is the tick time. In every constant
     * that time rises from 0 and the last row ends exactly at ticks. For leg tracks, columns 1 to
     * 3 become the leg rotation and 4 to 6 the view offset in drawLeg. A null track leaves that
     * limb without a pose from this gesture.
     */
    public enum Gesture implements ArmGesture {

        /**
         * The left track mirrors the right by flipping the sign of columns 2 to 4. At tick 2 the
         * right row is -1.0338, -0.3462, -0.0193, 0.0547 and the left is -1.0338, 0.3462, 0.0193,
         * -0.0547. The left rest row has -0.35 in column 5, unlike the all-zero right rest row.
         * The rows at ticks 2 and 3 are equal, so the pose holds for one tick.
         */
        ESPADA_CAST(5, false,
                new float[][] {{0f, 0f, 0f, 0f, 0f, 0f, 0f}, {2f, -1.0338f, -0.3462f, -0.0193f, 0.0547f, 0.1058f, 0.2545f},
                        {3f, -1.0338f, -0.3462f, -0.0193f, 0.0547f, 0.1058f, 0.2545f},
                        {5f, -0.2684f, -1.4083f, 0f, -0.1517f, 0.1545f, 0.4699f}},
                new float[][] {{0f, 0f, 0f, 0f, 0f, -0.35f, 0f}, {2f, -1.0338f, 0.3462f, 0.0193f, -0.0547f, 0.1258f, 0.2545f},
                        {3f, -1.0338f, 0.3462f, 0.0193f, -0.0547f, 0.1258f, 0.2545f},
                        {5f, -0.2684f, 1.4083f, 0f, 0.1517f, 0.1545f, 0.4699f}},
                null),
        /**
         * Both tracks start and end on ESPADA_CAST's final rows, so the slash begins where the
         * cast left the arms and returns there.
         */
        ESPADA_SLASH(8, false,
                new float[][] {{0f, -0.2684f, -1.4083f, 0f, -0.1517f, 0.1545f, 0.4699f},
                        {2.5f, -0.4156f, 0.8793f, 0f, -0.233f, 0.2427f, 0.1848f},
                        {4f, -1.2406f, -1.1561f, 0f, -0.1853f, 0.5765f, 0.1451f},
                        {6f, -1.4135f, -1.2097f, -0.0389f, -0.3037f, 0.5566f, 0.1149f},
                        {8f, -0.2684f, -1.4083f, 0f, -0.1517f, 0.1545f, 0.4699f}},
                new float[][] {{0f, -0.2684f, 1.4083f, 0f, 0.1517f, 0.1545f, 0.4699f},
                        {2.5f, -0.5418f, 0.6727f, 0f, -0.0759f, 0.1154f, 0.4287f},
                        {4f, -0.5418f, 0.6727f, 0f, -0.0759f, 0.1154f, 0.4287f},
                        {8f, -0.2684f, 1.4083f, 0f, 0.1517f, 0.1545f, 0.4699f}},
                null),

        REVOLVER_CAST(5, false,
                new float[][] {{0f, 0f, 0f, 0f, 0f, 0f, 0f}, {2.5f, -0.6033f, -1.3074f, 0f, -0.0232f, 0.3208f, 0.5213f},
                        {5f, -0.6059f, -1.3236f, 0f, -0.0658f, 0.3865f, 0.4823f}},
                new float[][] {{0f, 0f, 0f, 0f, 0f, -0.35f, 0f}, {3f, -1.0078f, 0.59f, -0.0012f, 0.315f, 0.146f, 0.3884f},
                        {5f, -1.0078f, 0.59f, -0.0012f, 0.315f, 0.146f, 0.3884f}},
                null),
        /**
         * The shot starts and ends on REVOLVER_CAST's final rows, with a short peak at tick 0.6 of
         * a 4-tick gesture.
         */
        REVOLVER_SHOT(4, false,
                new float[][] {{0f, -0.6059f, -1.3236f, 0f, -0.0658f, 0.3865f, 0.4823f},
                        {0.6f, -0.4674f, -1.0157f, 0f, -0.0692f, 0.2887f, 0.5118f},
                        {4f, -0.6059f, -1.3236f, 0f, -0.0658f, 0.3865f, 0.4823f}},
                new float[][] {{0f, -1.0078f, 0.59f, -0.0012f, 0.315f, 0.146f, 0.3884f},
                        {0.6f, -0.9881f, 0.5367f, 0f, 0.3233f, 0.1471f, 0.4207f},
                        {4f, -1.0078f, 0.59f, -0.0012f, 0.315f, 0.146f, 0.3884f}},
                null),

        /** Alleen-been-gebaren: getekend via het {@link #leg}-spoor, niet via de armen. */
        REVOLVER_LEG_CAST(4, false, null, null,
                new float[][] {{0f, 0f, 0f, 0f, 0.2f, -1f, 0f}, {2f, -1.2f, 0f, 0f, 0.16f, -0.54f, -0.28f},
                        {4f, -1.62f, 0f, 0f, 0.16f, -0.42f, -0.32f}}),
        /**
         * The kick ends on the exact row REVOLVER_LEG_CAST starts from, with zero rotation and
         * view offset 0.2, -1, 0.
         */
        REVOLVER_LEG_KICK(6, false, null, null,
                new float[][] {{0f, -1.62f, 0f, 0f, 0.16f, -0.42f, -0.4f}, {1f, -1.37f, 0f, 0f, 0.16f, -0.39f, -0.3f},
                        {3f, -1.2f, 0f, 0f, 0.16f, -0.54f, -0.28f}, {6f, 0f, 0f, 0f, 0.2f, -1f, 0f}}),

        GATLING_CAST(5, false, null, null,
                new float[][]{{0f, 0f, 0f, 0f, 0.2f, -1f, 0f}, {3f, -1.35f, 0f, 0f, 0.16f, -0.50f, -0.30f}, {5f, -1.62f, 0f, 0f, 0.16f, -0.42f, -0.32f}}),
        /**
         * This gesture loops, and its first and last rows are equal, so wrapping from tick 2 back
         * to 0 has no jump. The middle row moves the rotation by only 0.06 and the last column by
         * 0.02.
         */
        GATLING_FIRE(2, true, null, null,
                new float[][]{{0f, -1.62f, 0f, 0f, 0.16f, -0.42f, -0.32f}, {1f, -1.56f, 0f, 0f, 0.16f, -0.41f, -0.30f}, {2f, -1.62f, 0f, 0f, 0.16f, -0.42f, -0.32f}}),

        FIRE_CAST(5, false,
                new float[][] {{0f, 0f, 0f, 0f, 0f, 0f, 0f}, {5f, -0.5361f, -1.3339f, -0.0393f, -0.345f, 0.2972f, 0.5233f}},
                new float[][] {{0f, 0f, 0f, 0f, 0f, -0.35f, 0f}, {5f, -0.5361f, 1.3339f, 0.0393f, 0.345f, 0.2972f, 0.5233f}},
                null),
        /**
         * This gesture loops over 10 ticks, and the rows differ only at tick 2.5, where column 6
         * reads 0.5483 instead of 0.5233. That column rises to its peak by 2.5, is back by 5, and
         * then stays still until 10.
         */
        FIRE_HOLD(10, true,
                new float[][] {{0f, -0.5361f, -1.3339f, -0.0393f, -0.345f, 0.2972f, 0.5233f}, {2.5f, -0.5361f, -1.3339f, -0.0393f, -0.345f, 0.2972f, 0.5483f},
                        {5f, -0.5361f, -1.3339f, -0.0393f, -0.345f, 0.2972f, 0.5233f}, {7.5f, -0.5361f, -1.3339f, -0.0393f, -0.345f, 0.2972f, 0.5233f},
                        {10f, -0.5361f, -1.3339f, -0.0393f, -0.345f, 0.2972f, 0.5233f}},
                new float[][] {{0f, -0.5361f, 1.3339f, 0.0393f, 0.345f, 0.2972f, 0.5233f}, {2.5f, -0.5361f, 1.3339f, 0.0393f, 0.345f, 0.2972f, 0.5483f},
                        {5f, -0.5361f, 1.3339f, 0.0393f, 0.345f, 0.2972f, 0.5233f}, {7.5f, -0.5361f, 1.3339f, 0.0393f, 0.345f, 0.2972f, 0.5233f},
                        {10f, -0.5361f, 1.3339f, 0.0393f, 0.345f, 0.2972f, 0.5233f}},
                null),

        /**
         * Only the right arm is posed here. It starts and ends on all zeros within 12 ticks.
         */
        SICKLE_THROW(12, false,
                new float[][] {{0f, 0f, 0f, 0f, 0f, 0f, 0f}, {3f, -0.6959f, 0.8957f, 0f, -0.1984f, 0.2561f, 0.0486f},
                        {4.7f, -1.0834f, 0.1376f, 0.0131f, 0.0743f, 0.3935f, -0.0012f}, {6.3f, 0.5766f, -1.4015f, 0f, -0.2826f, 0.2963f, 0.1138f},
                        {8f, -0.6053f, -1.3544f, 0f, -0.1733f, 0.4744f, 0.4641f}, {9.5f, -0.9873f, -1.6129f, 0f, -0.191f, 0.5809f, 0.4871f},
                        {12f, 0f, 0f, 0f, 0f, 0f, 0f}},
                null, null),

        MISSILE_CAST(5, false,
                new float[][] {{0f, 0f, 0f, 0f, 0f, 0f, 0f}, {2f, -0.866f, -1.666f, 0f, -0.1277f, 0.4719f, 0.5498f}, {5f, -0.8719f, 0.866f, 0.0375f, -0.3597f, 0.3202f, -0.0419f}},
                new float[][] {{0f, 0f, 0f, 0f, 0f, -0.35f, 0f}, {2f, -0.866f, 1.666f, 0f, 0.1277f, 0.4719f, 0.5498f}, {5f, -0.8719f, -0.866f, -0.0375f, 0.3597f, 0.3202f, -0.0419f}},
                null),

        DISK_CAST(5, false,
                new float[][] {{0f, 0f, 0f, 0f, 0f, 0f, 0f}, {5f, 0.8428f, -0.0783f, 0.0225f, -0.4612f, 0.4712f, 0.2864f}},
                new float[][] {{0f, 0f, 0f, 0f, 0f, -0.35f, 0f}, {5f, 0.8428f, 0.0783f, -0.0225f, 0.4612f, 0.4712f, 0.2864f}},
                null),
        /**
         * The tracks end on the same rest rows that the cast gestures start from, so the arms
         * finish in the rest pose.
         */
        MISSILE_REFORM(10, false,
                new float[][] {{0f, 1.1053f, 1.355f, 0.0117f, -0.2218f, 0.5604f, 0.4871f}, {4f, 0.8275f, 1.3587f, 0f, -0.2815f, 0.5177f, 0.5073f}, {10f, 0f, 0f, 0f, 0f, 0f, 0f}},
                new float[][] {{0f, 1.1053f, -1.355f, -0.0117f, 0.2218f, 0.5604f, 0.4871f}, {4f, 0.8275f, -1.3587f, 0f, 0.2815f, 0.5177f, 0.5073f}, {10f, 0f, 0f, 0f, 0f, -0.35f, 0f}},
                null);

        /**
         * ticks equals the time of each track's last row. leg has no accessor in the overrides
         * below and is read directly by drawMore.
         */
        final int ticks;
        final boolean loops;
        final float[][] right;
        final float[][] left;
        final float[][] leg;

        /**
         * The arrays are stored as given, so each constant keeps the exact rows written above.
         */
        Gesture(int ticks, boolean loops, float[][] right, float[][] left, float[][] leg) {
            this.ticks = ticks;
            this.loops = loops;
            this.right = right;
            this.left = left;
            this.leg = leg;
        }

        @Override public int ticks() { return this.ticks; }
        @Override public float[][] right() { return this.right; }
        @Override public float[][] left() { return this.left; }
        @Override public boolean loops() { return this.loops; }
    }

    /**
     * Map.ofEntries throws if two keys are equal, which would fail this class's initialisation.
     * The animation id constants must therefore stay distinct.
     */
    public static final ArmGestures<Gesture> ARMS = new ArmGestures<>(Map.ofEntries(
            Map.entry(MissingAnimations.BUKI_ESPADA_CAST, Gesture.ESPADA_CAST),
            Map.entry(MissingAnimations.BUKI_ESPADA_SLASH, Gesture.ESPADA_SLASH),
            Map.entry(MissingAnimations.BUKI_REVOLVER_CAST, Gesture.REVOLVER_CAST),
            Map.entry(MissingAnimations.BUKI_REVOLVER_SHOT, Gesture.REVOLVER_SHOT),
            Map.entry(MissingAnimations.BUKI_REVOLVER_LEG_CAST, Gesture.REVOLVER_LEG_CAST),
            Map.entry(MissingAnimations.BUKI_REVOLVER_LEG_KICK, Gesture.REVOLVER_LEG_KICK),
            Map.entry(MissingAnimations.BUKI_GATLING_CAST, Gesture.GATLING_CAST),
            Map.entry(MissingAnimations.BUKI_GATLING_FIRE, Gesture.GATLING_FIRE),
            Map.entry(MissingAnimations.BUKI_FIRE_CAST, Gesture.FIRE_CAST),
            Map.entry(MissingAnimations.BUKI_FIRE_HOLD, Gesture.FIRE_HOLD),
            Map.entry(MissingAnimations.BUKI_SICKLE_THROW, Gesture.SICKLE_THROW),
            Map.entry(MissingAnimations.BUKI_MISSILE_CAST, Gesture.MISSILE_CAST),
            Map.entry(MissingAnimations.BUKI_DISK_CAST, Gesture.DISK_CAST),
            Map.entry(MissingAnimations.BUKI_MISSILE_REFORM, Gesture.MISSILE_REFORM))) {

        // Forwards each Arm's fields unchanged to HandGrafts.dress, with false as the final
        // argument.
        protected void dress(Arm arm) {
            HandGrafts.dress(arm.player(), arm.part(), arm.side(), arm.stack(), arm.buffers(), arm.light(), false);
        }

        @Override
        protected void drawMore(Gesture gesture, View view) {
            // Only leg-only gestures have a leg track. Arm gestures skip this, so nothing extra is
            // drawn for them.
            if (gesture.leg != null) {
                drawLeg(view.renderer(), view.player(), view.stack(), view.buffers(), view.light(), sample(gesture.leg, view.time()));
            }
        }
    };

    // s[1..3] is de beenrotatie, s[4..6] de verschuiving van het beeld
    private static void drawLeg(PlayerRenderer renderer, AbstractClientPlayer player, PoseStack stack, MultiBufferSource source, int light, float[] s) {
        // The renderer's model is assumed to be a PlayerModel of AbstractClientPlayer. The cast is
        // unchecked, so a different model type would surface only at runtime.
        @SuppressWarnings("unchecked")
        PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>) renderer.m_7200_();
        // This call is paired with m_85849_ at the end, which keeps the stack changes made in
        // between local to the leg.
        stack.m_85836_();
        // The sampled offset is applied before the -1, -1, 1 factors, so it acts in the stack's
        // space before those factors.
        stack.m_252880_(s[4], s[5], s[6]);
        stack.m_85841_(-1f, -1f, 1f);
        ModelPart leg = model.f_102813_;
        // The leg part comes from the renderer's shared model. It gets zeros here and then the
        // sampled rotation, so values left by earlier rendering are replaced.
        leg.m_104227_(0f, 0f, 0f);
        leg.m_171327_(s[1], s[2], s[3]);
        // f_103377_ is synced from leg before drawing, so the pants layer follows the sampled
        // pose. That layer is drawn only when the player has RIGHT_PANTS_LEG enabled.
        model.f_103377_.m_104315_(leg);
        ResourceLocation skin = SkinSwaps.of(player);
        // A skin from SkinSwaps takes priority, and when it returns null the player's own texture
        // is used.
        ResourceLocation tex = skin != null ? skin : player.m_108560_();
        leg.m_104301_(stack, source.m_6299_(RenderType.m_110446_(tex)), light, OverlayTexture.f_118083_);
        if (player.m_36170_(PlayerModelPart.RIGHT_PANTS_LEG)) {
            model.f_103377_.m_104301_(stack, source.m_6299_(RenderType.m_110473_(tex)), light, OverlayTexture.f_118083_);
        }
        MorphInfo morph = activeMorphInfo(player);
        // The morph layer is drawn only if there is an active morph with a registered renderer,
        // that renderer is a HumanoidMorphModel, and the morph has a texture for this player.
        if (morph != null && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(morph) instanceof HumanoidMorphModel hm && morph.getTexture(player) != null) {
            hm.f_102813_.m_104315_(leg);
            hm.f_102813_.m_104301_(stack, source.m_6299_(RenderType.m_110473_(morph.getTexture(player))), light, OverlayTexture.f_118083_);
        }
        stack.m_85849_();
    }

    @Nullable
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static MorphInfo activeMorphInfo(AbstractClientPlayer player) {
        // This returns the first active morph, in the set's iteration order, that has a renderer
        // in PARTIAL_MORPHS_RENDERERS. With several candidates, that order decides which one wins.
        // A missing capability gives an empty Optional, and so does no match, because the lambda
        // then returns null. Both cases end in null through orElse.
        return DevilFruitCapability.get(player).map(dfCap -> {
            for (MorphInfo info : (Set<MorphInfo>) (Set) dfCap.getActiveMorphs()) {
                if (ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(info) != null) {
                    return info;
                }
            }
            return null;
        }).orElse(null);
    }
}
