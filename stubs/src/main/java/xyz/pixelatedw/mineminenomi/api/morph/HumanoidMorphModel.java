// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.morph.HumanoidMorphModel (plain: a humanoid model for forms; draws nothing).
package xyz.pixelatedw.mineminenomi.api.morph;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidMorphModel<T extends LivingEntity> extends HumanoidModel<T> {
    public HumanoidMorphModel(ModelPart root) {
        super(root);
    }

    /** Renders the form's arm in first person; true when the form drew it (the stand-in draws nothing). */
    public boolean renderFirstPersonArm(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha, HumanoidArm arm, boolean slim) {
        ModelPart part = arm == HumanoidArm.RIGHT ? this.f_102811_ : this.f_102812_;
        part.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        return true;
    }

    /** The leg on that side. */
    public ModelPart getLeg(HumanoidArm side) {
        return side == HumanoidArm.RIGHT ? this.f_102813_ : this.f_102814_;
    }

    /** The arm the entity swings with now. */
    public HumanoidArm getAttackSide(T entity) {
        HumanoidArm main = entity.m_5737_();
        return entity.f_20912_ == null || entity.f_20912_ == InteractionHand.MAIN_HAND ? main : main.m_20828_();
    }

    /** Whether the held item is rendered in this arm while the form is on. */
    public boolean renderItemInHand(T entity, HumanoidArm arm, PoseStack poseStack) {
        return true;
    }
}
