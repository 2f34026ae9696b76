/*
 * Builds the horse smiles: a legs morph and a larger centaur morph, each with two techniques. The
 * legs pair has a close-range Buck kick and a timed Gallop speed boost. The centaur pair has
 * Charge, which hits a long line and then pushes the user forward, and Rear Up, which hits a
 * shorter line harder. declare adds both forms under the Uma Uma no Mi item id with
 * UmaHeavyPointAbility.INSTANCE.
 */
package com.garrezo.inomissing.abilities.smile.uma;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.abilities.umauma.UmaHeavyPointAbility;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * The Uma Uma no Mi smiles: horse legs, and a centaur body.
 * Each smile carries two techniques.
 */
public final class UmaSmileForm
{
    /**
     * This is the base horizontal push for Charge. It is multiplied by the user's movement size
     * factor before use.
     */
    private static final double RUSH = 1.4;

    public static final RegistryObject<MorphInfo> LEGS = MissingRegistry.registerMorph("uma_smile_legs",
            () -> new DataMorphInfo("morph.inomissing.uma_smile_legs")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/uma_smile_legs.png"))
                    .hidesLegs()
                    .partial());

    /**
     * Only the centaur morph sets its own box (1.3 by 2.5) and eye values (2.3, 2.05). The legs
     * morph keeps the default size and only hides the legs.
     */
    public static final RegistryObject<MorphInfo> CENTAUR = MissingRegistry.registerMorph("uma_smile_centaur",
            () -> new DataMorphInfo("morph.inomissing.uma_smile_centaur")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/uma_smile_centaur.png"))
                    .hidesLegs()
                    .box(EntityDimensions.m_20395_(1.3f, 2.5f))
                    .eyes(2.3f, 2.05f)
                    .partial());

    public static final RegistryObject<AbilityCore<SmileTechnique>> BUCK = SmileTechnique.register(
            "uma_buck", "Buck",
            "The user's hind hoof kicks out, hurting and throwing back everything very close.",
            SmileTechnique.area(2.5F).damage(7.0F).knockback(1.2F)
                    .key(7).cooldown(160.0F).sound(SoundEvents.f_11972_));

    /**
     * Gallop adds 0.4 speed for 120 ticks. It shares its sound with Charge.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> GALLOP = SmileTechnique.register(
            "uma_gallop", "Gallop",
            "The user gallops on their horse legs, much faster for a while.",
            SmileTechnique.self().speed(0.4, 120)
                    .key(1).cooldown(400.0F).sound(SoundEvents.f_11977_));

    /**
     * Charge hits a 6.0 line, twice Rear Up's 3.0. Then the callback pushes the user along the
     * same ground-level direction.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> CHARGE = SmileTechnique.register(
            "centaur_charge", "Charge",
            "The centaur rushes forward, knocking down everything on its way.",
            SmileTechnique.line(6.0F, 1.5F).damage(7.0F).knockback(1.0F)
                    .then(entity ->
                    {
                        // Push the user forward along the ground, scaled by their size
                        var pos = entity.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(RUSH * AkumaSize.factor(entity, AkumaSize.Family.MOVEMENT));
                        // Only the x and z parts come from the scaled vector, and the vertical
                        // part is fixed at 0.1. With a size factor of 1 the scale is 1.4, and with
                        // a factor of 2 it is 2.8, while the lift stays 0.1.
                        AbilityHelper.setDeltaMovement(entity, pos.f_82479_, 0.1, pos.f_82481_);
                    })
                    .key(2).cooldown(240.0F).sound(SoundEvents.f_11977_));

    /**
     * Rear Up deals 8.0 damage, the most of the four techniques, with knockback 1.4 over a short
     * line.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> REAR_UP = SmileTechnique.register(
            "rear_up", "Rear Up",
            "The centaur rears up and brings its front hooves down on what is in front of it.",
            SmileTechnique.line(3.0F, 1.5F).damage(8.0F).knockback(1.4F)
                    .key(12).cooldown(200.0F).sound(SoundEvents.f_11972_));

    private UmaSmileForm()
    {
    }

    public static void declare()
    {
        MissingRegistry.grantedElsewhere(BUCK, GALLOP, CHARGE, REAR_UP);
        // Both add calls use one item id and one ability instance, which gives the fruit two smile
        // forms. Each form carries only its own pair of techniques.
        MissingSmileForms.add(MissingItems.UMA_UMA_NO_MI.getId(), UmaHeavyPointAbility.INSTANCE,
                SmileForm.of(LEGS).abilities(BUCK, GALLOP));
        MissingSmileForms.add(MissingItems.UMA_UMA_NO_MI.getId(), UmaHeavyPointAbility.INSTANCE,
                SmileForm.of(CENTAUR).abilities(CHARGE, REAR_UP));
    }
}
