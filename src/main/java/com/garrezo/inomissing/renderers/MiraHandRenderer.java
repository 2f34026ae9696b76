/*
 * Draws a hand that reaches from the entity's position toward its target's chest, or straight
 * ahead along its yaw when there is no target, wearing the owner's skin. Each frame the render
 * method works out the aim offset, the reach for the current age and the arm model, writes them
 * into the shared model fields, and then draws. The texture method and the slim check both look
 * the owner up in the client's player list and fall back to a default skin for the UUID.
 */
package com.garrezo.inomissing.renderers;

import com.garrezo.inomissing.entities.MiraHandEntity;
import com.garrezo.inomissing.models.entities.MiraMirrorHandModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Renders Mirror Hand using {@link MiraMirrorHandModel}, wearing the owner's
 * player skin.
 *
 * <p>The aim is recomputed every frame from the offset between the hand and
 * the target's chest ({@link MiraHandEntity#chest}). With no target the hand
 * aims straight ahead at full reach. The reach ramps up over the first ticks,
 * holds, then falls back, and is capped by the distance to the aim point.</p>
 */
public class MiraHandRenderer extends EntityRenderer<MiraHandEntity>
{
    /**
     * Aim length when there is no target, and the distance at which reach toward a target tops out
     * at 1.
     */
    private static final float FULL_REACH = 1.95F;
    private final MiraMirrorHandModel<MiraHandEntity> model;

    public MiraHandRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.model = new MiraMirrorHandModel<>(context.m_174023_(MiraMirrorHandModel.LAYER_LOCATION));
    }

    /**
     * Returns true whatever the frustum or camera position, so the hand is drawn even when its own
     * position is out of view.
     */
    @Override
    public boolean m_5523_(MiraHandEntity entity, Frustum frustum, double camX, double camY, double camZ)
    {
        return true;
    }

    @Override
    public void m_7392_(MiraHandEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight)
    {
        // Fractional age in ticks, so the reach ramp moves smoothly between ticks.
        float age = entity.f_19797_ + partialTick;

        LivingEntity mage = entity.target();
        Vec3 selfPos = entity.m_20318_(partialTick);
        Vec3 wristOffset;
        if (mage == null)
        {
            // No target: aim straight ahead at full reach.
            wristOffset = selfPos.m_82549_(Vec3.m_82498_(0,
                entity.m_146908_()).m_82490_(FULL_REACH)).m_82546_(selfPos);
        }
        else
        {
            Vec3 chest = MiraHandEntity.chest(mage, partialTick);
            wristOffset = chest.m_82546_(selfPos);
        }

        float explicitReach;
        // Trace: age 2 gives 0.5, ages 4 to 6 give 1, age 8 gives 1 - 0.5 = 0.5, and age 10 or
        // later gives 0.
        if (age < 4)
        {
            explicitReach = age / 4.0F;
        }
        else if (age < 6)
        {
            explicitReach = 1.0F;
        }
        else
        {
            float t = (age - 6) / 4.0F;
            explicitReach = Math.max(0, 1.0F - t);
        }

        // The distance to the aim point as a share of full reach, so a chest 0.975 blocks away
        // gives 0.5, and anything past 1.95 gives 1.
        float autoReach = Mth.m_14036_((float) wristOffset.m_82553_() / FULL_REACH, 0.0F, 1.0F);
        // Taking the smaller value keeps the timing curve but stops the hand short of a close
        // target.
        float reach = Math.min(explicitReach, autoReach);

        this.model.reach = reach;
        // Grip closes at age 5, inside the full-reach hold from 4 to 6.
        this.model.grip = age >= 5 ? 1.0F : 0.0F;

        double horizontalLength = Math.sqrt(wristOffset.f_82479_ * wristOffset.f_82479_ + wristOffset.f_82481_ * wristOffset.f_82481_);
        float globalPitchRad = (float) Math.atan2(wristOffset.f_82480_, horizontalLength);
        // Yaw in degrees with an offset along +z giving 0 and an offset along -x giving 90, the
        // same sense as the entity's yaw that is subtracted next.
        float globalYawDeg = (float) Math.toDegrees(Math.atan2(-wristOffset.f_82479_, wristOffset.f_82481_));

        // Yaw relative to the entity's facing, turned into radians by π/180. Pitch is already in
        // radians from atan2.
        this.model.aimYaw = Mth.m_14177_(globalYawDeg - entity.m_146908_()) * 0.017453292F;
        this.model.aimPitch = globalPitchRad;

        UUID ownerUuid = entity.owner();
        // No owner or no client connection leaves info null.
        PlayerInfo info = ownerUuid != null && Minecraft.m_91087_().m_91403_() != null ? Minecraft.m_91087_().m_91403_().m_104949_(ownerUuid) : null;
        // A listed player's reported model decides slim. Otherwise the default model for the UUID
        // decides it, and no owner means not slim.
        this.model.slim = info != null ? "slim".equals(info.m_105336_()) : ownerUuid != null && "slim".equals(DefaultPlayerSkin.m_118629_(ownerUuid));

        // Runs after every model field is set, so it reads this frame's values.
        this.model.m_6973_(entity, 0, 0, age, 0, 0);

        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180 - entity.m_146908_()));
        // Mirrors X and Y so the model is drawn upright. The -1.5 shift is then applied in that
        // flipped space.
        poseStack.m_85841_(-1, -1, 1);
        poseStack.m_252880_(0.0F, -1.5F, 0.0F);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110473_(this.m_5478_(entity)));
        this.model.m_7695_(poseStack, consumer, packedLight, OverlayTexture.f_118083_, 1, 1, 1, 1);
        poseStack.m_85849_();
    }

    /**
     * No owner gives the default skin. A player listed on the client gives their own skin, and
     * anyone else gets the default skin picked for that UUID.
     */
    @Override
    public ResourceLocation m_5478_(MiraHandEntity entity)
    {
        UUID ownerUuid = entity.owner();
        if (ownerUuid == null) return DefaultPlayerSkin.m_118626_();
        PlayerInfo info = Minecraft.m_91087_().m_91403_() == null ? null : Minecraft.m_91087_().m_91403_().m_104949_(ownerUuid);
        return info != null ? info.m_105337_() : DefaultPlayerSkin.m_118627_(ownerUuid);
    }
}
