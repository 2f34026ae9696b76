/*
 * Sets up the dachshund smile form: a morph with its own box and eye settings, a close area sweep
 * with knockback, and a wide sniff that marks creatures around the user. declare() ties the form
 * and both techniques to the dachshund fruit id and its heavy point ability.
 */
package com.garrezo.inomissing.abilities.smile.dachshund;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.inuinudachshund.DachshundHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Smile form for the dachshund fruit (morph {@code dachshund_smile_sausage}).
 * Heavy point: {@link DachshundHeavyPointAbility}.
 */
public final class DachshundSmileForm {

    /**
     * Besides the texture and partial(), this morph calls hidesLegs(), sets a box from
     * EntityDimensions.m_20395_ with 0.6 and 1.3, and sets eyes(1.0F, 1.0F), which the other smile
     * forms here do not.
     */
    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("dachshund_smile_sausage",
            () -> new DataMorphInfo("morph.inomissing.dachshund_smile_sausage")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/dachshund_smile_sausage.png"))
                    .hidesLegs()
                    .box(EntityDimensions.m_20395_(0.6f, 1.3f))
                    .eyes(1.0F, 1.0F)
                    .partial());

    public static final RegistryObject<AbilityCore<SmileTechnique>> WAIST_SWEEP = SmileTechnique.register(
            "waist_sweep", "Waist Sweep",
            "The user swings their long body all around them, hitting and pushing back every nearby enemy.",
            SmileTechnique.area(3.5F).damage(6).knockback(1.2F).key(8).cooldown(200)
                    .sound(SoundEvents.f_12317_));

    /**
     * area(24) is far larger than the 3.5 of Waist Sweep, noNpc() is set only here, and there is
     * no key() call, only a cooldown; each target gets a new 200-tick effect, ten seconds, at
     * amplifier 0.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> SNIFF = SmileTechnique.register(
            "sniff", "Sniff",
            "The user sniffs the air and every creature nearby glows through the walls for a while.",
            SmileTechnique.area(24).noNpc()
                    .onTargets(() -> new MobEffectInstance(MobEffects.f_19619_, 200, 0))
                    .cooldown(400)
                    .sound(SoundEvents.f_11951_));

    private DachshundSmileForm() {
    }

    /**
     * The same two techniques go to grantedElsewhere and to abilities(), so adding one means
     * updating both.
     */
    public static void declare() {
        MissingRegistry.grantedElsewhere(WAIST_SWEEP, SNIFF);
        MissingSmileForms.add(MissingItems.INU_INU_NO_MI_MODEL_DACHSHUND.getId(),
                DachshundHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(WAIST_SWEEP, SNIFF));
    }
}
