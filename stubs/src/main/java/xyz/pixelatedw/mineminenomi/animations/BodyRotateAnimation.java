// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.animations.BodyRotateAnimation (plain: turns the body around its vertical axis at a set speed while playing).
package xyz.pixelatedw.mineminenomi.animations;

import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class BodyRotateAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {
    private final float speed;

    public BodyRotateAnimation(AnimationId<?> id, float speed) {
        super(id);
        this.speed = speed;
        this.setAnimationPostAngles((entity, model, poseStack, buffer, packedLight, partialTicks, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) ->
                poseStack.m_252781_(Axis.f_252436_.m_252977_((this.getTime() + partialTicks) * this.speed)));
    }

    public float getSpeed() {
        return this.speed;
    }
}
