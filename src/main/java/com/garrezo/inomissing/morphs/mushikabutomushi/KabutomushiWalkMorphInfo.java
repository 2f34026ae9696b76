/*
 * Full-form beetle morph tied to KabutomushiWalkPointAbility. Its 1.4 wide box is 1.15 high
 * standing and 1.05 crouching. On the client, KabutoPose poses the KabutomushiWalkModel each
 * frame. positionRider places a passenger from the entity's position and body yaw.
 */
package com.garrezo.inomissing.morphs.mushikabutomushi;

import com.garrezo.inomissing.abilities.mushikabutomushi.KabutomushiWalkPointAbility;
import com.garrezo.inomissing.client.KabutoPose;
import com.garrezo.inomissing.models.morphs.KabutomushiWalkModel;
import com.garrezo.inomissing.morphs.FullFormMorphInfo;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class KabutomushiWalkMorphInfo extends FullFormMorphInfo {
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(1.4F, 1.15F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(1.4F, 1.05F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/kabutomushi_walk.png");
    /**
     * Rider offsets in blocks: 0.40625 up from the entity's y, and 0.2812 along the body's facing
     * direction.
     */
    private static final double RIDER_Y = 0.40625;
    private static final double RIDER_FORWARD = 0.2812;

    public KabutomushiWalkMorphInfo() {
        super(KabutomushiWalkPointAbility.INSTANCE);
        texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(0.75F, 0.75F)
                .shadow(1.0F)
                .zoom(2.5)
                .noMount();
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack, float partialTick) {
        // Keep the render root unscaled.
        matrixStack.m_85841_(1.0F, 1.0F, 1.0F);

        if (renderer.m_7200_() instanceof KabutomushiWalkModel model) {
            KabutoPose.pose(entity, model, partialTick);
        }
    }

    public void positionRider(LivingEntity entity, Entity rider) {
        // Seat the rider a little ahead along the body yaw, above the shell.
        float yawRad = entity.f_20883_ * (float) (Math.PI / 180.0);
        // Yaw 0 gives sine 0 and cosine 1, so the rider keeps the entity's x and sits 0.2812
        // further along +z. Yaw 90 gives sine 1 and cosine 0, moving the rider 0.2812 toward -x.
        double x = entity.m_20185_() - Mth.m_14031_(yawRad) * RIDER_FORWARD;
        double z = entity.m_20189_() + Mth.m_14089_(yawRad) * RIDER_FORWARD;
        rider.m_6034_(x, entity.m_20186_() + RIDER_Y, z);
    }
}
