// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.morph.QuadrupedMorphModel (plain: a four-legged model for forms, holding items at its head; draws nothing).
package xyz.pixelatedw.mineminenomi.api.morph;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

public class QuadrupedMorphModel<T extends LivingEntity> extends QuadrupedModel<T> implements ArmedModel, HeadedModel {
    public QuadrupedMorphModel(ModelPart root) {
        super(root, false, 0.0F, 0.0F, 2.0F, 2.0F, 24);
    }

    /** Held items sit at the mouth. */
    @Override
    public void m_6002_(HumanoidArm arm, PoseStack poseStack) {
        this.f_103492_.m_104299_(poseStack);
    }

    @Override
    public ModelPart m_5585_() {
        return this.f_103492_;
    }
}
