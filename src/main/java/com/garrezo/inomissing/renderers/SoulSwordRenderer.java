package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.SoulSwordEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.items.SoulSwordItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the soul sword entity as its item model through a layer; the
 * entity model itself draws nothing.
 *
 * <p>The blade's orientation and extents are measured from the item
 * model's quads, so the layer can pose and scale any look the same way.
 */
public class SoulSwordRenderer extends MobRenderer<SoulSwordEntity, EntityModel<SoulSwordEntity>> {

    /** Length the blade is scaled to. */
    private static final float LENGTH = 2.8125F;
    /** Offset of the rotation pivot along the blade. */
    private static final float PIVOT = 0.34375F;
    /** Extra hover height added on top of the pivot offset. */
    private static final float FLOAT = 0.125F;
    /** Extra pitch while fighting. */
    private static final float LEAN = 0.5F;
    /** Length growth per unit of extra blade length. */
    private static final float STRETCH = 0.35F;
    /** Width and depth growth per unit of extra blade length. */
    private static final float WIDEN = 0.05F;

    /** A look's blade frame: the rotation that lines the blade up with
     * the Y axis, the offsets that move its bounding box onto the
     * origin, and the scale that brings it to {@link #LENGTH}. */
    private record Frame(float turn, float x, float y, float z, float scale) {
    }

    /** Used when a model's quads give no usable blade. */
    private static final Frame FALLBACK = new Frame(0.7853982f, 0.0f, -0.875f, 0.0f, 1.1842105f);

    /**
     * Keyed by the resolved model, so each distinct model is measured once. Weak keys let entries
     * go once a model is no longer referenced elsewhere.
     */
    private static final Map<BakedModel, Frame> FRAMES = new WeakHashMap<>();
    /**
     * Eight slots cover every index draw can ask for: the fighting bit 4 combined with the two low
     * look bits gives 0 to 7.
     */
    private static final ItemStack[] STACKS = new ItemStack[8];

    public SoulSwordRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new NoBody(), 0.3F);
        this.m_115326_(new SwordLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(SoulSwordEntity entity) {
        return InventoryMenu.f_39692_;
    }

    @Nullable
    @Override
    protected RenderType m_7225_(SoulSwordEntity entity, boolean visible, boolean translucent, boolean glowing) {
        // No body render type; everything visible comes from SwordLayer.
        return null;
    }

    /**
     * Both methods are empty, so the entity model contributes nothing even if it is drawn.
     */
    private static final class NoBody extends EntityModel<SoulSwordEntity> {
        @Override
        public void m_6973_(SoulSwordEntity entity, float walkAnimation, float walkSpeed, float ageInTicks, float headYaw, float headPitch) {
        }

        @Override
        public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        }
    }

    /** One cached sword stack per look, created on first use. */
    private static ItemStack stack(int look) {
        if (STACKS[look] == null) {
            ItemStack stack = new ItemStack(MissingItems.SOUL_SWORD.get());
            SoulSwordItem.setLook(stack, look);
            STACKS[look] = stack;
        }
        return STACKS[look];
    }

    /**
     * Measures a blade frame from an item model's quads: the blade axis
     * runs between the two points farthest apart in X-Y, snapped to the
     * nearest sixteenth of a turn; the bounding box in that rotated frame
     * gives the offsets and the scale.
     */
    private static Frame frameOf(BakedModel model) {
        // A fixed seed makes the measured quads, and so the frame, the same on every call.
        RandomSource random = RandomSource.m_216335_(42L);
        float[] xs = new float[1024];
        float[] ys = new float[1024];
        float[] zs = new float[1024];
        int n = 0;
        // Index -1 asks for the quads with no direction, then each face direction in turn.
        for (int side = -1; side < Direction.values().length; side++) {
            for (BakedQuad quad : model.m_213637_(null, side < 0 ? null : Direction.values()[side], random)) {
                int[] data = quad.m_111303_();
                // Each quad has four vertices of equal stride, and the first three ints of each
                // are the position floats.
                int stride = data.length / 4;
                for (int corner = 0; corner < 4; corner++) {
                    if (n == xs.length) {
                        // Grows by doubling when full, starting from 1024 corners.
                        xs = Arrays.copyOf(xs, n * 2);
                        ys = Arrays.copyOf(ys, n * 2);
                        zs = Arrays.copyOf(zs, n * 2);
                    }
                    // Shifting by 0.5 centres the block-space coordinates on the origin.
                    xs[n] = Float.intBitsToFloat(data[corner * stride]) - 0.5f;
                    ys[n] = Float.intBitsToFloat(data[corner * stride + 1]) - 0.5f;
                    zs[n] = Float.intBitsToFloat(data[corner * stride + 2]) - 0.5f;
                    n++;
                }
            }
        }
        if (n == 0) {
            return FALLBACK;
        }

        float cx = 0;
        float cy = 0;
        for (int i = 0; i < n; i++) {
            cx += xs[i];
            cy += ys[i];
        }
        cx /= n;
        cy /= n;
        // Two passes approximate the pair of points farthest apart: the point farthest from the
        // centroid, then the point farthest from that.
        int grip = farthest(xs, ys, n, cx, cy);
        int tip = farthest(xs, ys, n, xs[grip], ys[grip]);
        // Point the axis upward (or rightward when flat), then snap its
        // angle to the nearest sixteenth of a turn.
        float jx = xs[tip] - xs[grip];
        float jy = ys[tip] - ys[grip];
        if (jy < 0 || (jy == 0 && jx < 0)) {
            jx = -jx;
            jy = -jy;
        }
        double step = Math.PI / 8;
        // π/8 is a sixteenth of a turn. For example, an angle of 0.7 rad divides to 1.78, rounds
        // to 2 and snaps to π/4. The flip above keeps the result within -π/2 to π/2.
        float turn = (float) (Math.round(Math.atan2(jx, jy) / step) * step);
        float cos = Mth.m_14089_(turn);
        float sin = Mth.m_14031_(turn);
        float spLo = Float.MAX_VALUE;
        float spHi = -Float.MAX_VALUE;
        float acLo = Float.MAX_VALUE;
        float acHi = -Float.MAX_VALUE;
        float dLo = Float.MAX_VALUE;
        float dHi = -Float.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            float along = xs[i] * cos - ys[i] * sin;
            float across = xs[i] * sin + ys[i] * cos;
            spLo = Math.min(spLo, along);
            spHi = Math.max(spHi, along);
            acLo = Math.min(acLo, across);
            acHi = Math.max(acHi, across);
            dLo = Math.min(dLo, zs[i]);
            dHi = Math.max(dHi, zs[i]);
        }
        // The blade's extent along the rotated Y axis; too short to be a
        // blade falls back to the default frame.
        float along = acHi - acLo;
        // Below 0.05 units the scale would blow up, so such shapes use the fallback.
        if (along < 0.05F) {
            return FALLBACK;
        }
        // The box bottom, not its middle, lands on the origin along the blade, with X and Z
        // centred. An extent of 1.0 gives a scale of 2.8125.
        return new Frame(turn, (spLo + spHi) * 0.5f, acLo, (dLo + dHi) * 0.5f,
                LENGTH / along);
    }

    /** Index of the point farthest from (cx, cy). */
    private static int farthest(float[] xs, float[] ys, int n, float cx, float cy) {
        int best = 0;
        // Starting at -1 means index 0 is taken even when every point sits on the centre. Strict
        // `>` keeps the first of any tied points.
        float bestD2 = -1;
        for (int i = 0; i < n; i++) {
            float dx = xs[i] - cx;
            float dy = ys[i] - cy;
            if (dx * dx + dy * dy > bestD2) {
                bestD2 = dx * dx + dy * dy;
                best = i;
            }
        }
        return best;
    }

    private static final class SwordLayer extends RenderLayer<SoulSwordEntity, EntityModel<SoulSwordEntity>> {
        SwordLayer(SoulSwordRenderer parent) {
            super(parent);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, SoulSwordEntity entity,
                            float limbSwing, float limbSwingAmount, float partial, float ageInTicks, float netHeadYaw, float headPitch) {
            boolean fighting = entity.fighting();
            int look = entity.look();
            Minecraft mc = Minecraft.m_91087_();
            ItemStack reference = stack(0);
            BakedModel refModel = mc.m_91291_().m_174264_(reference, entity.m_9236_(), entity, entity.m_19879_());
            // Always measured from look 0, so every look shares one frame and lines up the same
            // way.
            Frame ref = FRAMES.computeIfAbsent(refModel, SoulSwordRenderer::frameOf);

            // The cast in three smoothstepped phases: windup, strike and
            // return.
            float cyc = entity.castTimeline(partial, 10);
            float s0 = Mth.m_14036_(cyc / 0.35f, 0.0f, 1.0f);
            float s1 = Mth.m_14036_((cyc - 0.35f) / 0.35f, 0.0f, 1.0f);
            float s2 = Mth.m_14036_((cyc - 0.70f) / 0.30f, 0.0f, 1.0f);
            // Smoothstep (3t² - 2t³). At cyc 0.5, s0 is 1, s1 eases from 0.43 to about 0.39, and
            // s2 is 0.
            s0 = s0 * s0 * (3 - 2 * s0);
            s1 = s1 * s1 * (3 - 2 * s1);
            s2 = s2 * s2 * (3 - 2 * s2);
            // Growth while casting, and the blade's extra length beyond
            // its base size.
            float cast = entity.cast(partial);
            // Extra length runs from 0 to 1.5. At 1.5 the blade grows by a factor of 1.525 in
            // length and 1.075 in width and depth.
            float morph = Mth.m_14036_(entity.bladeLength(partial), 1.0f, 2.5f) - 1.0f;
            float bloom = 0.06F * cast;
            // A slow vertical bob, livelier while fighting.
            float bob = (Mth.m_14031_(ageInTicks * (fighting ? 0.14f : 0.08f)) + 1) / 16;
            // Blade pitch: lean while fighting, the three cast phases and
            // a small sway.
            float pitch = (fighting ? LEAN : 0.0F) - 0.90f * s0 + 2.65f * s1 - 1.75f * s2
                    + (fighting ? 0.08f : 0.04f) * Mth.m_14031_(ageInTicks * (fighting ? 0.13f : 0.05f));
            float yaw = (fighting ? 0.08f : 0.05f) * Mth.m_14031_(ageInTicks * (fighting ? 0.17f : 0.07f));

            poseStack.m_85836_();
            poseStack.m_85837_(0.0, 1.501, 0.0);
            poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
            // The phase weights cancel at the end of a cast (0.3 + 0.7 - 1 = 0), as the pitch
            // weights do (-0.90 + 2.65 - 1.75 = 0), so the blade returns to rest.
            poseStack.m_252880_(0.0F, PIVOT + FLOAT + bob + 1.125F * (0.3F * s0 + 0.7F * s1 - s2) + 0.05F * cast, 0.0F);
            poseStack.m_252781_(Axis.f_252403_.m_252961_(yaw));
            poseStack.m_252781_(Axis.f_252529_.m_252961_(-pitch));
            // Fighting turns the blade a quarter turn about its own axis.
            if (fighting) {
                poseStack.m_252781_(Axis.f_252436_.m_252977_(-90.0f));
            }
            // Undoes the pivot lift so the rotations above turn the blade about a point PIVOT
            // along it.
            poseStack.m_252880_(0.0F, -PIVOT, 0.0F);
            poseStack.m_85841_(ref.scale() * (1 + bloom) * (1 + WIDEN * morph),
                    ref.scale() * (1 + bloom) * (1 + STRETCH * morph),
                    ref.scale() * (1 + bloom) * (1 + WIDEN * morph));
            // The offsets were measured after the turn, so they come after the scale but before
            // the turn in vertex order. Moving them below the rotation would misplace the blade.
            poseStack.m_252880_(-ref.x(), -ref.y(), -ref.z());
            // Square the detected blade with the model's own axes,
            // so the offsets above read the same for every look.
            poseStack.m_252781_(Axis.f_252403_.m_252961_(ref.turn()));

            // Bit 4 picks the fighting stack; looks with either low bit
            // set draw fullbright, and look 3 adds a slightly wider
            // fullbright pass of look 2.
            int shade = fighting ? 4 : 0;
            int bits = look & 0b11;
            draw(poseStack, bufferSource, bits != 0 ? 15728880 : packedLight,
                    entity, shade | bits);
            // The extra pass stays inside the same push, so its 2% widening in X and Z is dropped
            // by the pop below.
            if (bits == 0b11) {
                poseStack.m_85841_(1.02f, 1.0f, 1.02f);
                draw(poseStack, bufferSource, 15728880, entity, shade | 0b10);
            }
            poseStack.m_85849_();
        }

        private static void draw(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, SoulSwordEntity entity, int look) {
            ItemStack stack = SoulSwordRenderer.stack(look);
            Minecraft mc = Minecraft.m_91087_();
            BakedModel model = mc.m_91291_().m_174264_(stack, entity.m_9236_(), entity, entity.m_19879_());
            mc.m_91291_().m_115143_(stack, ItemDisplayContext.NONE, false, poseStack,
                    bufferSource, packedLight, OverlayTexture.f_118083_, model);
        }
    }
}
