/*
 * Defines a partial hybrid morph on DataMorphInfo with the heavy ability: a 0.96-wide box, 1.6
 * scale, and the wearer's legs and arms hidden. On the client it shifts the model up after the
 * parent's pre-render transform. It also adjusts equipped armour per slot, hiding leg and foot
 * armour and fitting the rest through ArmourFit.
 */
package com.garrezo.inomissing.morphs.ryuryunidhoggr;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.ryuryunidhoggr.NidhoggrHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;
import com.garrezo.inomissing.models.morphs.NidhoggrHybridModel;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class NidhoggrHybridMorphInfo extends DataMorphInfo
{
    public static final float SCALE = 1.6F;
    private static final float LIFT = 0.125F;
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.96F, 3.08F);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.96F, 2.6F);
    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/nidhoggr_hybrid.png");

    public NidhoggrHybridMorphInfo()
    {
        super(NidhoggrHeavyPointAbility.INSTANCE);
        // Eye heights of 2.792 standing and 2.232 crouching stay below the box heights of 3.08 and
        // 2.6.
        this.texture(TEXTURE)
                .box(STANDING_SIZE, CROUCHING_SIZE)
                .eyes(2.792F, 2.232F)
                .shadow(0.8F)
                .scale(SCALE)
                .hidesLegs().hidesArms()
                .partial()
                .noMount();
    }
    
    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entityLiving, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack, float partialTicks)
    {
        // The parent callback runs first, so the LIFT translation is applied inside whatever
        // transform it leaves on the stack.
        super.preRenderCallback(entityLiving, renderer, matrixStack, partialTicks);

        // Moves the model up by LIFT, 0.125, along y.
        matrixStack.m_252880_(0F, LIFT, 0F);

    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entityLiving, Model modelHumanoid, EquipmentSlot slot)
    {
        // Armour models that are not humanoid are left untouched for every slot.
        if(modelHumanoid instanceof HumanoidModel<?> modelBipedMain)
        {
            if (slot == EquipmentSlot.LEGS || slot == EquipmentSlot.FEET)
            {
                // Hides every part of the legging or boot model for this slot.
                modelBipedMain.m_8009_(false); // hidden
            }
            else
            {
                // For the chest slot the model-specific adjustment runs before the generic
                // ArmourFit.fit, so the generic fit is applied last. Head armour gets only the
                // generic fit.
                if (slot == EquipmentSlot.CHEST) { NidhoggrHybridModel.fitArmour(modelBipedMain); }
                ArmourFit.fit(this, entityLiving, modelBipedMain, slot);
            }
        }
    }
}
