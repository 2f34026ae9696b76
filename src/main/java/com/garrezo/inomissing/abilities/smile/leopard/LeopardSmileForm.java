/*
 * Declares the Leopard Smile form as a partial morph whose client-only render hook hides two parts
 * of a humanoid model, and ties it to the Neko Neko no Mi Leopard fruit. declare() flags
 * ThroatPounceAbility and RendingClawsAbility as granted elsewhere, then adds the form under the
 * fruit's id with LeopardHeavyPointAbility and those two abilities. Both abilities pass
 * FORM.get().isActive as the condition for their delayed hits, so this FORM links them to the
 * morph.
 */
package com.garrezo.inomissing.abilities.smile.leopard;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.nekoleopard.LeopardHeavyPointAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Smile form for Neko Neko no Mi: Leopard: a partial bust morph plus the
 * leopard's two combat techniques.
 */
public final class LeopardSmileForm {

    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("leopard_smile_bust",
            () -> new DataMorphInfo("morph.inomissing.leopard_smile_bust") {

                @Override
                @OnlyIn(Dist.CLIENT)
                public void preRenderCallback(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, PoseStack matrix,
                                               float partialTicks) {
                    // The parent runs first, so the visibility flags set below win over anything
                    // it sets; this method sets them each frame and never turns them back on.
                    super.preRenderCallback(entity, renderer, matrix, partialTicks);
                    // Hide the vanilla head and its hat layer.
                    if (renderer.m_7200_() instanceof HumanoidModel<?> model) {
                        model.f_102808_.f_104207_ = false;
                        model.f_102809_.f_104207_ = false;
                    }
                }
            }.texture(new ResourceLocation("inomissing", "textures/models/morphs/leopard_smile_bust.png"))
                    .partial());

    private LeopardSmileForm() {
    }

    /** Registers this form and its techniques for the Leopard fruit. */
    public static void declare() {
        // The same two cores must also go to abilities() below so the flag and the form's list
        // agree.
        MissingRegistry.grantedElsewhere(ThroatPounceAbility.INSTANCE,
                RendingClawsAbility.INSTANCE);
        // Keyed by the Leopard fruit's registry id, with the mod's own LeopardHeavyPointAbility
        // passed alongside the form.
        MissingSmileForms.add(ModFruits.NEKO_NEKO_NO_MI_LEOPARD.getId(),
                LeopardHeavyPointAbility.INSTANCE, SmileForm.of(FORM).abilities(ThroatPounceAbility.INSTANCE,
                        RendingClawsAbility.INSTANCE));
    }
}
