package com.garrezo.inomissing.client;

import com.garrezo.inomissing.init.MissingEffects;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws entities as a skeleton during the first twenty ticks of NDE Trauma,
 * tinted at the start and end of that window.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class NdeSkeletonLook {

    /** The layer the skeleton is rendered through. */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
        new ResourceLocation("inomissing", "nde_skeleton"), "main");

    private static final ResourceLocation BONES =
        new ResourceLocation("minecraft", "textures/entity/skeleton/skeleton.png");

    /** Ticks at each end of the window during which the bones are tinted. */
    private static final float FLASH = 2F;

    /**
     * Built once, on first use, and shared by every entity drawn as a skeleton.
     */
    private static @Nullable HumanoidModel<LivingEntity> model;

    private NdeSkeletonLook() {}

    /**
     * Ticks since the Trauma began, taking it to last 20 ticks (amplifier
     * above zero) or 80, or {@code -1} outside its first 20 ticks.
     */
    static float bones(final LivingEntity entity, final float partialTick) {
        final MobEffectInstance trauma = entity.m_21124_(MissingEffects.NDE_TRAUMA.get());
        if (trauma == null) return -1F;
        final float length = trauma.m_19564_() > 0 ? 20F : 80F;
        // For example, a length of 80 with 75 ticks left and a partialTick of 0.5 gives 5.5.
        final float shown = length - trauma.m_19557_() + partialTick;
        return shown >= 0F && shown < 20F ? shown : -1F;
    }

    /** Draws the skeleton in place of the entity's own model while it is shown. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onBodyDrawn(final RenderLivingEvent.Pre<?, ?> event) {
        final LivingEntity entity = event.getEntity();
        final float bones = bones(entity, event.getPartialTick());
        if (bones < 0F) return;
        // Invisible entities are left to the normal renderer.
        if (entity.m_20145_()) return;

        // Built here rather than earlier because the layer is only looked up when the first
        // skeleton is drawn.
        if (model == null) {
            model = new HumanoidModel<>(
                Minecraft.m_91087_().m_167973_().m_171103_(LAYER));
        }

        final float partial = event.getPartialTick();
        final PoseStack pose = event.getPoseStack();
        // Pushed here and popped after drawing, so the caller's pose stack comes back unchanged.
        pose.m_85836_();

        // Turn, mirror and offset into model space, scaled to the entity's
        // height.
        final float bodyYaw =
            Mth.m_14189_(partial, entity.f_20884_, entity.f_20883_);
        final float headYaw =
            Mth.m_14189_(partial, entity.f_20886_, entity.f_20885_) - bodyYaw;
        // Scaled against 1.8 blocks of height, so an entity 0.9 tall gets a scale of 0.5.
        final float scale = entity.m_20206_() / 1.8F;
        pose.m_252781_(Axis.f_252436_.m_252977_(180F - bodyYaw));
        // The negative x and y scales flip the model, whose y axis points down, into world
        // orientation.
        pose.m_85841_(-scale, -scale, scale);
        pose.m_252880_(0F, -1.501F, 0F);

        model.f_102608_ = entity.m_21324_(partial);
        model.f_102817_ = entity.m_6047_();
        model.f_102610_ = false;
        model.m_6973_(entity,
            entity.f_267362_.m_267590_(partial),
            entity.f_267362_.m_267711_(partial),
            entity.f_19797_ + partial,
            headYaw,
            Mth.m_14179_(partial, entity.f_19860_, entity.m_146909_()));

        // Tinted during the first and last FLASH ticks of the window.
        final boolean flicker = bones > 20F - FLASH || bones < FLASH;
        final float tint = flicker ? 0.63F : 1F;
        final float edge = flicker ? 0.86F : 1F;
        // The colour arguments are red, green, blue and alpha. Lowering green and blue leaves a
        // red cast.
        model.m_7695_(pose, event.getMultiBufferSource()
                .m_6299_(RenderType.m_110458_(BONES)),
            event.getPackedLight(), OverlayTexture.f_118083_,
            1F, tint, edge, 1F);
        pose.m_85849_();

        // The entity's own model is not drawn.
        event.setCanceled(true);
    }

    /**
     * Registered on the mod bus, because layer definitions are registered through a mod-bus event.
     */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Layers {

        private Layers() {}

        @SubscribeEvent
        public static void registerLayer(
            final EntityRenderersEvent.RegisterLayerDefinitions event) {
            // The texture size is 64 by 32, matching the layout of the skeleton texture bound in
            // BONES.
            event.registerLayerDefinition(LAYER, () -> LayerDefinition.m_171565_(
                HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0F), 64, 32));
        }
    }
}
