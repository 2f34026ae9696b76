/*
 * Defines a partial head morph and two Smile techniques as static registry entries, then ties them
 * to the item id MissingItems.NEKO_NEKO_NO_MI_MODEL_SABER_TIGER in declare(). The morph, the fang
 * strike and the fur guard are built by static initializers, which Java runs in order the first
 * time the class is used. Calling declare() therefore ensures all three RegistryObjects exist
 * before they are handed to MissingSmileForms.add, together with
 * SaberTigerHeavyPointAbility.INSTANCE. The fang strike's supplier builds a fresh bleeding effect
 * on each call: 60 ticks, which is 3 seconds at 20 ticks per second, at amplifier 0.
 */
package com.garrezo.inomissing.abilities.smile.sabertiger;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.nekonekosabertiger.SaberTigerHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Sabre-Tooth Tiger Smile form and its two techniques.
 */
public final class SaberTigerSmileForm {

    /** The partial morph that swaps the user's head for the tiger head. */
    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("saber_tiger_smile_head",
            () -> new DataMorphInfo("morph.inomissing.saber_tiger_smile_head") {
                // Runs only on the client. The inherited pre-render work runs first, and then the
                // two model parts are switched off. A renderer whose model is not a HumanoidModel
                // fails the pattern check and passes through unchanged.
                @Override
                @OnlyIn(Dist.CLIENT)
                public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer,
                        PoseStack stack, float partialTicks) {
                    super.preRenderCallback(entity, renderer, stack, partialTicks);
                    // hide the vanilla head and headwear under the morph head
                    if (renderer.m_7200_() instanceof HumanoidModel<?> model) {
                        model.f_102808_.f_104207_ = false;
                        model.f_102809_.f_104207_ = false;
                    }
                }
            }
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/saber_tiger_smile_head.png"))
                    .partial());

    /** A short forward strike with the sabre fangs that leaves the targets bleeding. */
    public static final RegistryObject<AbilityCore<SmileTechnique>> PLUNGING_FANGS = SmileTechnique.register(
            "plunging_fangs", "Plunging Fangs",
            "The user bends forward and plunges the tiger's sabre fangs into what is in front of them, leaving it bleeding.",
            SmileTechnique.line(3f, 1.5f)
                    .damage(8f)
                    .onTargets(() -> new MobEffectInstance(ModEffects.BLEEDING.get(), 60, 0))
                    .key(8)
                    .cooldown(180f)
                    .sound(SoundEvents.f_12357_));

    /** A self guard that lowers the damage taken for a while. */
    public static final RegistryObject<AbilityCore<SmileTechnique>> BRISTLING_FUR = SmileTechnique.register(
            "bristling_fur", "Bristling Fur",
            "The user roars and their fur bristles, they take less damage for a while.",
            SmileTechnique.self()
                    .guard(0.80f, 100)
                    .key(3)
                    .cooldown(400f)
                    .sound(SoundEvents.f_12363_));

    /**
     * The class holds only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private SaberTigerSmileForm() {
    }

    /** Declares the form, its techniques and the ability prerequisite. */
    public static void declare() {
        // Both techniques go to grantedElsewhere and then, in the same order, to abilities(...).
        // The pair the registry is told about is therefore exactly the pair the form carries.
        MissingRegistry.grantedElsewhere(PLUNGING_FANGS, BRISTLING_FUR);
        // The form is keyed by the item's registry id. As in the Sai form, the heavy point ability
        // is passed alongside the form.
        MissingSmileForms.add(MissingItems.NEKO_NEKO_NO_MI_MODEL_SABER_TIGER.getId(),
                SaberTigerHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(PLUNGING_FANGS, BRISTLING_FUR));
    }
}
