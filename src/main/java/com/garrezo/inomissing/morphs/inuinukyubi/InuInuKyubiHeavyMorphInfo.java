/*
 * Describes a partial morph tied to KyubiHeavyPointAbility. The constructor passes the ability to
 * DataMorphInfo and sets texture, two sizes, eye values, shadow and partial through a builder
 * chain. On the client, the callbacks change the model before each render and hand armour handling
 * to ArmourFit.
 */
package com.garrezo.inomissing.morphs.inuinukyubi;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.inomissing.abilities.inuinukyubi.KyubiHeavyPointAbility;
import com.garrezo.inomissing.client.ArmourFit;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class InuInuKyubiHeavyMorphInfo extends DataMorphInfo {

    /**
     * Both sizes share 0.72 and differ only in the second argument. The values 0.72, 2.16 and 1.8
     * equal 0.6, 1.8 and 1.5 times SCALE (1.2).
     */
    private static final EntityDimensions STANDING_SIZE = EntityDimensions.m_20395_(0.72f, 2.16f);
    private static final EntityDimensions CROUCHING_SIZE = EntityDimensions.m_20395_(0.72f, 1.8f);

    public static final ResourceLocation TEXTURE = new ResourceLocation("inomissing", "textures/models/morphs/inu_inu_kyubi_heavy.png");

    public static final float SCALE = 1.2F;


    public InuInuKyubiHeavyMorphInfo(){
        super(KyubiHeavyPointAbility.INSTANCE);
        this.texture(TEXTURE).box(STANDING_SIZE, CROUCHING_SIZE).eyes(1.94f, 1.52f).shadow(0.6f).partial();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack, float partialTicks) {
        // PlayerModel extends HumanoidModel, so a player render passes both checks and four parts
        // get f_104207_ set to false, while other humanoid models get two.
        if (renderer.m_7200_() instanceof HumanoidModel<?> model) {
            model.f_102813_.f_104207_ = false;
            model.f_102814_.f_104207_ = false;
        }

        if (renderer.m_7200_() instanceof PlayerModel<?> model) {
            model.f_103377_.f_104207_ = false;
            model.f_103376_.f_104207_ = false;
        }

        // SCALE is given on all three axes, and the builder chain has no scale call, so this is
        // where SCALE takes effect for this morph.
        stack.m_85841_(InuInuKyubiHeavyMorphInfo.SCALE, InuInuKyubiHeavyMorphInfo.SCALE, InuInuKyubiHeavyMorphInfo.SCALE);
    }

    @OnlyIn(Dist.CLIENT)
    public void armorVisibilityCallback(LivingEntity entity, Model model, EquipmentSlot slot) {
        ArmourFit.fit(this, entity, model, slot);
    }
}
