package com.garrezo.inomissing.abilities.smile.bakedanuki;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.abilities.inuinubakedanuki.BakeHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * The Bake Smile (Bakedanuki): sweep the ground with a brushy tail and whip up a cloud of smoke
 * that leaves nearby foes blind.
 */
public final class BakedanukiSmileForm {

    /** The raccoon tail transformation, texture and all. */
    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph(
            "bakedanuki_smile_brush",
            () -> new DataMorphInfo("morph.inomissing.bakedanuki_smile_brush")
                    .texture(new ResourceLocation("inomissing",
                            "textures/models/morphs/bakedanuki_smile_brush.png"))
                    .partial());

    /** Spinning brush sweep: strikes and knocks back every nearby foe. */
    public static final RegistryObject<AbilityCore<SmileTechnique>> BRUSH_SWEEP = SmileTechnique.register(
            "bake_brush_sweep",
            "Brush Sweep",
            "The user spins round and their brush tail sweeps everything around them, leaving ink on it.",
            SmileTechnique.area(3.0F).damage(6.0F).knockback(1.0F)
                    .particle(ParticleTypes.f_123765_)
                    .key(8).cooldown(180.0F).sound(SoundEvents.f_12317_));

    /** Smoke cloud: strikes the ground and blinds every foe near it. */
    public static final RegistryObject<AbilityCore<SmileTechnique>> SMOKE = SmileTechnique.register(
            "bake_smoke",
            "Smoke",
            "The user's tail strikes the ground and a cloud of smoke blinds every nearby enemy for a while.",
            SmileTechnique.area(5.0F)
                    .onTargets(() -> new MobEffectInstance(MobEffects.f_19610_, 60, 0))
                    .particle(ParticleTypes.f_123777_)
                    .then(BakedanukiSmileForm::cloud)
                    .key(10).cooldown(300.0F).sound(SoundEvents.f_11937_));

    /**
     * Only static fields and the declare hook are used, so the constructor is private and never
     * called.
     */
    private BakedanukiSmileForm() {
    }

    /** Registers both techniques as granted elsewhere and maps the form to the Bake Danuki fruit. */
    public static void declare() {
        // Both techniques are flagged as granted elsewhere before the form is added, so they are
        // already marked when the Smile form lists them as its abilities.
        MissingRegistry.grantedElsewhere(BRUSH_SWEEP, SMOKE);
        // The form is keyed by the registry id of the Bake Danuki model item, which is read here
        // when declare runs and so must already be registered by then.
        MissingSmileForms.add(MissingItems.INU_INU_NO_MI_MODEL_BAKE_DANUKI.getId(), BakeHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(BRUSH_SWEEP, SMOKE));
    }

    /** Puffs a thick cloud of smoke around the caster, scaled by their reach. */
    private static void cloud(LivingEntity entity) {
        // Particles are only sent from the server level. On the client this does nothing, so the
        // cloud is never drawn twice.
        if (entity.m_9236_() instanceof ServerLevel level) {
            // The spread grows with reach. At a reach factor of 1.5 the cloud spans 3.0 blocks on
            // each horizontal axis, while its height stays fixed at 0.8.
            double spread = 2.0 * AkumaSize.factor(entity, AkumaSize.Family.REACH);
            // Sends 40 smoke particles at half the entity's height with speed 0.02. The same
            // spread is used on x and z so the cloud stays round.
            level.m_8767_(ParticleTypes.f_123759_,
                    entity.m_20185_(), entity.m_20227_(0.5D), entity.m_20189_(), 40, spread, 0.8D, spread, 0.02D);
        }
    }
}
