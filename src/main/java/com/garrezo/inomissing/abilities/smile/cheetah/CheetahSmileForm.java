/*
 * Sets up the cheetah smile form: a morph whose render callback switches off two fields of a
 * humanoid model, a close area attack, and a self sprint that ends in a penalty effect on the
 * caster. declare() ties the form and both techniques to the cheetah fruit id and its heavy point
 * ability. SPRINT is read by both the sprint and the penalty timer, which keeps the two in step.
 */
package com.garrezo.inomissing.abilities.smile.cheetah;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.nekonekocheetah.CheetahHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.KeyMoments;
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

/**
 * Smile form for the cheetah fruit (morph {@code cheetah_smile_bust}).
 */
public final class CheetahSmileForm {

    /**
     * Passed as the second speed() argument and as the KeyMoments moment, so changing it moves the
     * sprint and the out-of-breath effect together; 60 ticks is three seconds.
     */
    private static final int SPRINT = 60;

    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("cheetah_smile_bust",
            () -> new DataMorphInfo("morph.inomissing.cheetah_smile_bust") {
                // Runs the base callback first, then, only when the renderer's model is a
                // HumanoidModel, sets f_104207_ to false on its f_102808_ and f_102809_ fields
                // each time the callback runs; other model types are left as the base callback
                // leaves them.
                @Override
                @OnlyIn(Dist.CLIENT)
                public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrixStack, float partialTicks) {
                    super.preRenderCallback(entity, renderer, matrixStack, partialTicks);
                    if (renderer.m_7200_() instanceof HumanoidModel<?> model) {
                        model.f_102808_.f_104207_ = false;
                        model.f_102809_.f_104207_ = false;
                    }
                }
            }
            .texture(new ResourceLocation("inomissing", "textures/models/morphs/cheetah_smile_bust.png"))
            .partial());

    public static final RegistryObject<AbilityCore<SmileTechnique>> CROSSED_CLAWS = SmileTechnique.register(
            "crossed_claws", "Crossed Claws",
            "The user crosses their clawed paws and rakes everything very close to them.",
            SmileTechnique.area(2.5F).damage(6).key(6).cooldown(140)
                    .sound(SoundEvents.f_12317_));

    public static final RegistryObject<AbilityCore<SmileTechnique>> SHORT_SPRINT = SmileTechnique.register(
            "short_sprint", "Short Sprint",
            "The user sprints very fast for a few seconds, then runs out of breath.",
            SmileTechnique.self().speed(0.6, SPRINT)
                    .then(CheetahSmileForm::outOfBreath)
                    .key(1).cooldown(400)
                    .sound(SoundEvents.f_11789_));

    private CheetahSmileForm() {
    }

    /**
     * The techniques given to grantedElsewhere match the form's ability list, so both calls must
     * change together.
     */
    public static void declare() {
        MissingRegistry.grantedElsewhere(CROSSED_CLAWS, SHORT_SPRINT);
        MissingSmileForms.add(MissingItems.NEKO_NEKO_NO_MI_MODEL_CHEETAH.getId(),
                CheetahHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(CROSSED_CLAWS, SHORT_SPRINT));
    }

    /**
     * The condition t -> true always passes, and the effect instance is built inside the runnable
     * when it fires, not when the sprint starts: 60 ticks at amplifier 1, applied to the caster.
     */
    private static void outOfBreath(LivingEntity caster) {
        KeyMoments.at(caster, SPRINT, t -> true, () ->
                caster.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1)));
    }
}
