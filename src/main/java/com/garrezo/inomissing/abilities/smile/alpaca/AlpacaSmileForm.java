/*
 * Registers a partial alpacaman morph whose client render hook hides the wearer's own head parts,
 * along with two techniques. declare binds them to the alpaca Ushi Ushi fruit item with the alpaca
 * heavy point ability. Teeth strikes a 2.5 by 1.5 line for 7 damage. Alarm Call puts two effects
 * on targets in an 8.0 area and has the longer cooldown of the two, 400 against 140.
 */
package com.garrezo.inomissing.abilities.smile.alpaca;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.abilities.ushiushialpaca.AlpacaHeavyPointAbility;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** Ushi Ushi no Mi, Model Alpaca: Alpaca Smile Fruit — an alpacaman. */
public final class AlpacaSmileForm {

    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("alpaca_smile_alpacaman",
            () -> new DataMorphInfo("morph.inomissing.alpaca_smile_alpacaman") {
                @Override
                @OnlyIn(Dist.CLIENT)
                public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack stack,
                                              float f) {
                    // The super call runs first, so any visibility it sets on these two parts is
                    // overwritten by the assignments below for this render.
                    super.preRenderCallback(entity, renderer, stack, f);
                    // Hides the entity's own head and hat so only the morph's alpaca head shows.
                    if (renderer.m_7200_() instanceof HumanoidModel<?> model) {
                        model.f_102808_.f_104207_ = false;
                        model.f_102809_.f_104207_ = false;
                    }
                }
            }.texture(new ResourceLocation("inomissing", "textures/models/morphs/alpaca_smile_alpacaman.png"))
                    .partial());

    public static final RegistryObject<AbilityCore<SmileTechnique>> TEETH = SmileTechnique.register(
            "alpaca_teeth", "Teeth",
            "The alpaca neck shoots forward and bites what is in front of the user.",
            SmileTechnique.line(2.5F, 1.5F).damage(7.0F).key(7).cooldown(140.0F)
                    .sound(SoundEvents.f_12093_));

    public static final RegistryObject<AbilityCore<SmileTechnique>> ALARM_CALL = SmileTechnique.register(
            "alarm_call", "Alarm Call",
            "The alpaca's shrill alarm call slows and dizzies every nearby enemy.",
            SmileTechnique.area(8.0F).onTargets(() -> new MobEffectInstance(MobEffects.f_19597_, 60, 1))
                    .onTargets(() -> new MobEffectInstance(MobEffects.f_19604_, 60, 0))
                    .key(6).cooldown(400.0F).sound(SoundEvents.f_12097_));

    private AlpacaSmileForm() {}

    public static void declare() {
        MissingRegistry.grantedElsewhere(TEETH, ALARM_CALL);
        MissingSmileForms.add(MissingItems.USHI_USHI_NO_MI_MODEL_ALPACA.getId(),
                AlpacaHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(TEETH, ALARM_CALL));
    }
}
