/*
 * Defines the heavy partial pachycephalosaurus morph, a DataMorphInfo with the heavy ability and a
 * 0.72-wide box. Before each client render it hides the arm and leg parts on both sides of the
 * renderer's model, scales by 1.2 and lifts by LIFT. When the registered partial renderer is the
 * heavy model with a non-zero headbutt bend, it then tilts the body forward around the hip through
 * bend. The armour callback runs ArmourFit for every slot, then hides leg and foot armour on
 * humanoid models.
 */
package com.garrezo.inomissing.morphs.ryuryupachycephalosaurus;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.ryuryupachycephalosaurus.PachycephalosaurusHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.RyuRyuPachycephalosaurusHeavyModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

public class RyuRyuPachycephalosaurusHeavyMorphInfo extends DataMorphInfo
{
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.72F, 2.77F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.72F, 2.42F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/ryu_ryu_pachycephalosaurus_heavy.png");
    private static final float LIFT = 0.25F;
    /**
     * Pivot height for bend. It is applied after the 1.2 scale, so it sits 1.2 blocks above the
     * lifted origin.
     */
    private static final float HIP = 1.0F;

    public RyuRyuPachycephalosaurusHeavyMorphInfo()
    {
        super(PachycephalosaurusHeavyPointAbility.INSTANCE);
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(2.56F, 2.14F)
                .shadow(0.6F)
                .partial()
                .noMount();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entityLiving, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack, float partialTicks)
    {
        // Each right-arm part the helper returns is marked invisible for this render.
        for (ModelPart bipedArmR : RendererHelper.getArmPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT))
        {
            bipedArmR.f_104207_ = false;
        }

        for (ModelPart bipedArmL : RendererHelper.getArmPartsFrom(renderer.m_7200_(), HumanoidArm.LEFT))
        {
            bipedArmL.f_104207_ = false;
        }

        // Despite the arm variable names, these two loops hide the leg parts from getLegPartsFrom
        // for each side.
        for (ModelPart bipedArmR : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.RIGHT))
        {
            bipedArmR.f_104207_ = false;
        }

        for (ModelPart bipedArmL : RendererHelper.getLegPartsFrom(renderer.m_7200_(), HumanoidArm.LEFT))
        {
            bipedArmL.f_104207_ = false;
        }

        final float SIZE = 1.2F;
        // Scaling comes before the lift, so LIFT is scaled too: 0.25 × 1.2 gives 0.3 blocks.
        matrixStack.m_85841_(SIZE, SIZE, SIZE);

        // Lift the mob up so hes not grounded to the floor
        matrixStack.m_252880_(0.0F, LIFT, 0.0F);

        // Looks up this morph's partial renderer in the registry map. If the entry is missing or
        // is another type, the instanceof check fails and no bend is applied.
        Object model = ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.RYU_RYU_PACHYCEPHALOSAURUS_HEAVY.get());
        if(model instanceof RyuRyuPachycephalosaurusHeavyModel patchyHeavyModel)
        {
            // The bend is derived from the model's headbutt state and weight. A zero result skips
            // bend, so the idle pose gets no extra rotations.
            float bend = RyuRyuPachycephalosaurusHeavyModel.bendAngle(patchyHeavyModel.headbutt, patchyHeavyModel.headbuttWeight);
            if (bend != 0)
            {
                // Body yaw is interpolated by partialTicks: previous 10, current 20 and
                // partialTicks 0.5 give 15.
                bend(matrixStack, bend, Mth.m_14189_(partialTicks, entityLiving.f_20884_, entityLiving.f_20883_));
            }
        }
    }
    /**
     * Moves up to HIP, turns about the vertical axis to face the chest, rolls by -degree, turns
     * back and moves down again, so the roll leans along the body's heading around the hip. With
     * yaw 0 the turns are 180 and then -180. Leaving out either undo step leaves the rest of the
     * model turned or offset.
     */
    public static void bend(PoseStack matrixStack, float degree, float rotationYaw)
    {

        // Pivot around the hip
        float h = HIP;
        matrixStack.m_252880_(0.0F, h, 0.0F);

        // Turn back and forth from where our chest is facing
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - rotationYaw));

        // Do the actual roll forward rotation
        matrixStack.m_252781_(Axis.f_252529_.m_252961_(-degree));

        // Return back to where our chest is facing
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(rotationYaw - 180));

        // Pivot back to thr original position
        matrixStack.m_252880_(0.0F, -h, 0.0F);
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entityLiving, Model bipedModel, EquipmentSlot armorSlot)
    {
        // ArmourFit runs for every slot first. For legs and feet, the hide below then overrides
        // whatever the fit left visible.
        ArmourFit.fit(this, entityLiving, bipedModel, armorSlot);
        // LEGBOOTS
        boolean armor = armorSlot == EquipmentSlot.LEGS || armorSlot == EquipmentSlot.FEET;
        // Only humanoid armour models can be hidden here; other model types keep the fit result.
        if(armor && bipedModel instanceof HumanoidModel<?> modelBipedMain)
        {
            modelBipedMain.m_8009_(false);
        }
    }
}
