package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ForgeHooksClient;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;

// Draws thorns along the main-hand item while the Iba-Gram effect is active. The thorn
// sites are read from the item model's own texture, so each item gets its own layout.
// Used both by the world render layer and the first-person hand hook below.
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class IbaGramThorns {

    public static final ResourceLocation TEXTURE =
        new ResourceLocation("inomissing", "textures/models/entities/iba_gram_thorn.png");

    private static final float PIXEL = 1.0f / 16.0f;
    private static final float HEIGHT = 2.2f;   // thorn length in pixels
    private static final float HALF = 1.0f;     // half the thorn width in pixels
    private static final float EVERY = 2.0f;    // spacing between thorns in 16-pixel texels
    private static final float BARE = 0.36f;    // share of the item, from its low end, left without thorns
    // Largest texture size that gets scanned.
    private static final int DETAIL = 256;

    private static final float[] NONE = new float[0];
    /**
     * Keyed by item, not by stack, so every stack of one item shares a layout even if its model
     * changes with NBT. Only the render thread touches it.
     */
    private static final Map<Item, float[]> SITES = new HashMap<>();

    private IbaGramThorns() {}

    // Drops the cached sites, called on resource reload.
    public static void forget() { SITES.clear(); }

    private static boolean thorned(LivingEntity entity, ItemStack stack) {
        return !stack.m_41619_() && entity.m_21023_(MissingEffects.IBA_GRAM.get());
    }

    // Thorn sites, cached per item.
    private static float[] sites(ItemStack stack, LivingEntity entity) {
        // Models that cannot be read still cache NONE, so the scan runs at most once per item
        // until a reload.
        return SITES.computeIfAbsent(stack.m_41720_(), item -> read(stack, entity));
    }

    // Picks thorn sites along both edges of the item's opaque texture cells.
    // Per site: x, y, outward x, outward y, along x, along y, in model UV [0, 1].
    private static float[] read(ItemStack stack, LivingEntity entity) {
        BakedModel model = Minecraft.m_91087_().m_91291_().m_174264_(stack, entity.m_9236_(), entity, 0);
        // Block-like 3D models and custom-rendered items have no flat texture to scan.
        if (model.m_7521_() || model.m_7539_()) return NONE;
        Set<TextureAtlasSprite> layers = new LinkedHashSet<>();
        // Passing a null face gives the general quads, and the fixed seed keeps the choice of
        // quads the same on every read.
        for (BakedQuad quad : model.m_213637_(null, null, RandomSource.m_216335_(42L)))
            layers.add(quad.m_173410_());
        // One grid for every layer, wide enough for all of them.
        int res = 0;
        for (TextureAtlasSprite layer : layers)
            res = Math.max(res, Math.max(layer.m_245424_().m_246492_(), layer.m_245424_().m_245330_()));
        // A 16x16 item gives res 16; anything above 256 is skipped to bound the O(res²) loops per
        // row.
        if (res == 0 || res > DETAIL) return NONE;
        boolean[] material = new boolean[res * res];
        int cells = 0;
        double mx = 0, my = 0;
        for (int y = 0; y < res; y++) for (int x = 0; x < res; x++) {
            for (TextureAtlasSprite layer : layers) {
                SpriteContents contents = layer.m_245424_();
                // A cell counts as material if any layer is opaque there. Sampling is scaled so a
                // 16-pixel layer laid over a 32-pixel grid reads each of its pixels twice.
                if (!contents.m_245970_(0, x * contents.m_246492_() / res, y * contents.m_245330_() / res)) {
                    material[y * res + x] = true;
                    cells++;
                    mx += x;
                    my += y;
                    break;
                }
            }
        }
        // With fewer than four cells the axis fit below is not meaningful.
        if (cells < 4) return NONE;
        mx /= cells;
        my /= cells;
        // The principal axis of the opaque cells is the direction the item runs.
        double sxx = 0, sxy = 0, syy = 0;
        for (int i = 0; i < material.length; i++) if (material[i]) {
            double dx = i % res - mx, dy = i / res - my;
            sxx += dx * dx;
            sxy += dx * dy;
            syy += dy * dy;
        }
        // The major axis angle of the covariance matrix; for a diagonal sword, sxy is nonzero and
        // the angle lands near ±45°.
        double angle = 0.5 * Math.atan2(2 * sxy, sxx - syy);
        double ax = Math.cos(angle), ay = Math.sin(angle);
        // Keeps the axis pointing the same way for mirrored data, so "low end" means the same end
        // every time.
        if (ax - ay < 0) { ax = -ax; ay = -ay; } // settle the sign of the axis
        double px = -ay, py = ax; // perpendicular to the axis
        double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
        for (int i = 0; i < material.length; i++) if (material[i]) {
            double along = (i % res - mx) * ax + (i / res - my) * ay;
            lo = Math.min(lo, along);
            hi = Math.max(hi, along);
        }
        // Two 16-pixel texels apart: on a 32-pixel texture that is 4 cells.
        double every = EVERY * (res / 16.0);
        double bare = lo + (hi - lo) * BARE;
        // 12 floats per row, room for two sides; the +2 covers the extra row that the half-step
        // offset can add.
        float[] sites = new float[12 * (int) ((hi - bare) / every + 2)];
        int n = 0;
        // One row of thorns per side, the second offset by half a step.
        for (int side = 1; side >= -1; side -= 2) {
            // Rows stop 0.4 steps short of the tip, so no thorn sits right on the point.
            for (double row = bare + (side < 0 ? every / 2.0 : 0); row < hi - every * 0.4; row += every) {
                int cell = -1;
                double rise = -Double.MAX_VALUE;
                for (int i = 0; i < material.length; i++) {
                    if (!material[i]) continue;
                    double dx = i % res - mx, dy = i / res - my;
                    // The cell nearest the row line within 0.75 cells that lies farthest out on
                    // this side is the edge site.
                    if (Math.abs(dx * ax + dy * ay - row) >= 0.75) continue;
                    double across = (dx * px + dy * py) * side;
                    if (across > rise) { rise = across; cell = i; }
                }
                if (cell >= 0 && n + 6 <= sites.length) {
                    sites[n++] = (cell % res + 0.5f) / res;
                    // V is flipped because texture y points down while model y points up.
                    sites[n++] = 1.0f - (cell / res + 0.5f) / res;
                    sites[n++] = (float) (px * side);
                    sites[n++] = (float) (-py * side);
                    sites[n++] = (float) ax;
                    sites[n++] = (float) -ay;
                }
            }
        }
        // Trimmed to the rows that found an edge, so the draw loop can step by 6 with no empty
        // sites.
        return n == sites.length ? sites : Arrays.copyOf(sites, n);
    }

    // Expects the pose stack to already be in the item model's space.
    public static void draw(PoseStack stack, MultiBufferSource source, int light, ItemStack itemStack, LivingEntity entity) {
        float[] sites = sites(itemStack, entity);
        if (sites.length == 0) return;
        VertexConsumer consumer = source.m_6299_(RenderType.m_110458_(
            IbaLooks.texture(TEXTURE, HakiHelper.hasHardeningActive(entity) || HakiHelper.hasImbuingActive(entity))));
        Matrix4f pose = stack.m_85850_().m_252922_();
        Matrix3f normal = stack.m_85850_().m_252943_();
        // Each thorn is a quad standing outward from the item's edge.
        float depth = HEIGHT * PIXEL, size = HALF * PIXEL;
        for (int i = 0; i < sites.length; i += 6) {
            float x = sites[i], y = sites[i + 1];
            float ox = sites[i + 2] * depth, oy = sites[i + 3] * depth;
            float tx = sites[i + 4] * size, ty = sites[i + 5] * size;
            vertex(consumer, pose, normal, x - tx, y - ty, 0.0f, 1.0f, light);
            vertex(consumer, pose, normal, x + tx, y + ty, 1.0f, 1.0f, light);
            vertex(consumer, pose, normal, x + tx + ox, y + ty + oy, 1.0f, 0.0f, light);
            vertex(consumer, pose, normal, x - tx + ox, y - ty + oy, 0.0f, 0.0f, light);
        }
    }

    private static void vertex(VertexConsumer consumer, Matrix4f pose, Matrix3f normal, float x, float y, float u, float v, int light) {
        // z 0.5 is the middle of the item's 0–1 model depth, so the thorns stand in the plane of
        // the flat item.
        consumer.m_252986_(pose, x, y, 0.5f).m_6122_(255, 255, 255, 255).m_7421_(u, v)
            .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(normal, 0.0f, 0.0f, 1.0f).m_5752_();
    }

    // Applies the item model's own transform for the display context, then moves into
    // item model space the way the item renderer does.
    private static void itemSpace(PoseStack stack, ItemStack itemStack, LivingEntity entity, ItemDisplayContext context, boolean leftHand) {
        ForgeHooksClient.handleCameraTransforms(stack, Minecraft.m_91087_().m_91291_().m_174264_(itemStack, entity.m_9236_(), entity, 0), context, leftHand);
        // Item models span 0–1, and the item renderer centres them with this same shift.
        stack.m_252880_(-0.5f, -0.5f, -0.5f);
    }

    // Third-person thorns on the main-hand item.
    public static class Layer<T extends LivingEntity, M extends EntityModel<T> & ArmedModel> extends RenderLayer<T, M> {

        public Layer(RenderLayerParent<T, M> parent) {
            super(parent);
        }

        @Override
        public void m_6494_(PoseStack stack, MultiBufferSource source, int light, T entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            ItemStack itemStack = entity.m_21205_();
            if (!thorned(entity, itemStack)) return;
            HumanoidArm arm = entity.m_5737_();
            boolean left = arm == HumanoidArm.LEFT;
            stack.m_85836_();
            // Hand transform as used for held items, then item space.
            ((ArmedModel) m_117386_()).m_6002_(arm, stack);
            // Same rotations and offset the vanilla item-in-hand layer uses, so the thorns line up
            // with the held item.
            stack.m_252781_(Axis.f_252529_.m_252977_(-90.0f));
            stack.m_252781_(Axis.f_252436_.m_252977_(180.0f));
            stack.m_252880_((left ? -1 : 1) / 16.0f, 0.125f, -0.625f);
            itemSpace(stack, itemStack, entity, left ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, left);
            draw(stack, source, light, itemStack, entity);
            stack.m_85849_();
        }
    }

    // First-person thorns: repeats the vanilla held-item motion for the main hand.
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        ItemStack itemStack = event.getItemStack();
        if (player == null || event.getHand() != InteractionHand.MAIN_HAND || !thorned(player, itemStack)) return;
        // No thorns are drawn in first person while an item is being used or while the player is
        // invisible.
        if (player.m_6117_() || player.m_20145_()) return;
        int side = player.m_5737_() == HumanoidArm.RIGHT ? 1 : -1;
        float swing = event.getSwingProgress();
        float equip = event.getEquipProgress();
        PoseStack stack = event.getPoseStack();
        stack.m_85836_();
        float root = Mth.m_14116_(swing);
        // This copies the vanilla first-person swing and equip offsets, so any drift from vanilla
        // shows up as thorns sliding off the item.
        stack.m_252880_(side * -0.4f * Mth.m_14031_(root * 3.1415927f), 0.2f * Mth.m_14031_(root * 6.2831855f), -0.2f * Mth.m_14031_(swing * 3.1415927f));
        stack.m_252880_(side * 0.56f, -0.52f + equip * -0.6f, -0.72f);
        stack.m_252781_(Axis.f_252436_.m_252977_(side * (45.0f + Mth.m_14031_(swing * swing * 3.1415927f) * -20.0f)));
        stack.m_252781_(Axis.f_252403_.m_252977_(side * Mth.m_14031_(root * 3.1415927f) * -20.0f));
        stack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14031_(root * 3.1415927f) * -80.0f));
        stack.m_252781_(Axis.f_252436_.m_252977_(side * -45.0f));
        itemSpace(stack, itemStack, player, side == 1 ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, side != 1);
        draw(stack, event.getMultiBufferSource(), event.getPackedLight(), itemStack, player);
        stack.m_85849_();
    }
}
