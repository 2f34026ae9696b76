package com.garrezo.inomissing.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * The swollen cranium of a Nomi user: the head drawn larger with each knowledge stage (1 to 3), growing
 * and shrinking smoothly between stages; at the antenna stage the head is cut off flat instead.
 * Per-player state lives here and is cleared on logout.
 */
public final class NomiCranium {

    /** Ticks a change of stage takes to grow or shrink the cranium. */
    public static final float GROW_TICKS = 10.0F;

    /** Where each player's cranium is growing from and to, and since when. */
    private record Growth(float from, float to, float since) {
        /**
         * This is smoothstep easing over GROW_TICKS. For example, growing from 1.5 to 2.0, 2.5
         * ticks in gives k = 0.25, eased to 0.15625, which draws at about 1.578. From 10 ticks on,
         * it stays at the target.
         */
        float at(float now) {
            float k = Mth.m_14036_((now - this.since) / GROW_TICKS, 0.0F, 1.0F);
            k = k * k * (3.0F - 2.0F * k);
            return Mth.m_14179_(k, this.from, this.to);
        }
    }

    /**
     * Both maps are keyed by entity id. Entries go only through cutOff, clear or a new stage,
     * never when the entity itself leaves.
     */
    private static final Map<Integer, Growth> GROWTH = new HashMap<>();
    private static final Set<Integer> CUT = new HashSet<>();
    @Nullable
    private static ModelPart piece;

    private NomiCranium() {
    }

    /** The head scale a stage draws at: 1 for a normal head. */
    public static float scaleOf(int stage) {
        // Stage 1 draws at 1.5, stage 2 at 2.0, and stage 3 or higher at 2.5. Stage 0 or below
        // draws at 1.
        return stage <= 0 ? 1.0F : 1.0F + 0.5F * Math.min(3, stage);
    }

    /** Marks the player's head as cut off (the antenna stage). */
    public static void cutOff(AbstractClientPlayer player) {
        CUT.add(player.m_19879_());
        // Cutting drops the growth record, so the next size call grows from a normal head (1)
        // instead of the old scale.
        GROWTH.remove(player.m_19879_());
    }

    /** Whether the cranium is drawn: at a stage above 0, or while it still shrinks back after one. */
    public static boolean shown(AbstractClientPlayer player, int drawn) {
        if (drawn > 0) {
            return true;
        }
        Growth growth = GROWTH.get(player.m_19879_());
        // Here growth is read at whole ticks, with no partial tick. The margin above 1 stops the
        // cranium showing once the shrink has all but finished.
        return growth != null && growth.at(player.f_19797_) > 1.001F;
    }

    /**
     * The cranium's size this frame: {scale, swell}, where swell (0 to 1) is how far the last change
     * of stage has come.
     */
    public static float[] size(AbstractClientPlayer player, int drawn, float partialTicks) {
        // Drawing a size at all clears the cut mark, whatever the stage.
        CUT.remove(player.m_19879_());
        float now = player.f_19797_ + partialTicks;
        float target = scaleOf(drawn);
        Growth growth = GROWTH.get(player.m_19879_());
        // A new target restarts growth from the scale reached this frame, so a stage change during
        // a grow or shrink never jumps. The exact compare holds because targets only come from
        // scaleOf.
        if (growth == null || growth.to() != target) {
            float from = growth == null ? 1.0F : growth.at(now);
            growth = new Growth(from, target, now);
            GROWTH.put(player.m_19879_(), growth);
        }
        // Swell counts from the last stage change, shrinking too. For example, 5 ticks after a
        // change it is 0.5.
        float swell = Mth.m_14036_((now - growth.since()) / GROW_TICKS, 0.0F, 1.0F);
        return new float[]{growth.at(now), swell};
    }

    /** Draws the player's head and hat at {@code scale}, grown upward from the neck. */
    public static void render(PoseStack pose, MultiBufferSource buffers, int light, int overlay, AbstractClientPlayer player,
            PlayerModel<AbstractClientPlayer> model, float scale, float swell) {
        pose.m_85836_();
        // The head's pose is applied before the scale, so the scale works about the head's own
        // pivot.
        model.f_102808_.m_104299_(pose);
        pose.m_85841_(scale, scale, scale);
        ResourceLocation skin = player.m_108560_();
        drawAtOrigin(model.f_102808_, pose, buffers.m_6299_(RenderType.m_110458_(skin)), light, overlay);
        drawAtOrigin(model.f_102809_, pose, buffers.m_6299_(RenderType.m_110473_(skin)), light, overlay);
        pose.m_85849_();
    }

    /** Draws the lower half of the head, cut off flat, on the head's place. */
    public static void renderTruncated(PoseStack pose, MultiBufferSource buffers, int light, int overlay,
            AbstractClientPlayer player) {
        ModelPart head = piece();
        pose.m_85836_();
        // The head cube spans 8 pixels up from the neck; keeping the lower half squashes it to 4.
        pose.m_85841_(1.0F, 0.5F, 1.0F);
        drawAtOrigin(head, pose, buffers.m_6299_(RenderType.m_110458_(player.m_108560_())), light, overlay);
        pose.m_85849_();
    }

    /** Draws a loose cranium of the given stage with a skin, at the stack's origin. */
    public static void renderPiece(PoseStack pose, MultiBufferSource buffers, int light, int overlay, ResourceLocation skin,
            int stage) {
        float scale = scaleOf(stage);
        pose.m_85836_();
        pose.m_85841_(scale, scale, scale);
        drawAtOrigin(piece(), pose, buffers.m_6299_(RenderType.m_110458_(skin)), light, overlay);
        pose.m_85849_();
    }

    /** Forgets every player's cranium. */
    public static void clear() {
        GROWTH.clear();
        CUT.clear();
    }

    /** The plain player head, baked once. */
    private static ModelPart piece() {
        // The head is baked on first use and kept for the life of the client. clear() does not
        // reset it.
        if (piece == null) {
            piece = Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171162_).m_171324_("head");
        }
        return piece;
    }

    /** Draws a part at the stack's origin, unposed and shown, then puts its pose and visibility back. */
    private static void drawAtOrigin(ModelPart part, PoseStack pose, com.mojang.blaze3d.vertex.VertexConsumer buffer,
            int light, int overlay) {
        // Model parts are shared with the regular player render. Every pose field and the
        // visibility are saved here and put back after, or the normal head would draw with the
        // zeroed pose.
        float x = part.f_104200_, y = part.f_104201_, z = part.f_104202_;
        float xRot = part.f_104203_, yRot = part.f_104204_, zRot = part.f_104205_;
        boolean visible = part.f_104207_;
        part.m_104227_(0.0F, 0.0F, 0.0F);
        part.m_171327_(0.0F, 0.0F, 0.0F);
        // The part is forced visible so that a head the renderer has hidden still draws here.
        part.f_104207_ = true;
        part.m_104301_(pose, buffer, light, overlay);
        part.m_104227_(x, y, z);
        part.m_171327_(xRot, yRot, zRot);
        part.f_104207_ = visible;
    }
}
