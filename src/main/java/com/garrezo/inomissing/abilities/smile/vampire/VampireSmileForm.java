/*
 * Builds the vampire bat smile: one partial morph that hides the legs, and two techniques. Wing
 * Gust knocks back nearby enemies without damage. Gliding Leap launches the user by a size-scaled
 * jump and then applies a timed effect to them. declare marks both techniques as granted elsewhere
 * and adds the form under the vampire model fruit's id with VampireAssaultPointAbility.INSTANCE.
 */
package com.garrezo.inomissing.abilities.smile.vampire;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.abilities.battobattovampire.VampireAssaultPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * The Batto Batto no Mi (vampire) model smile: bat wings.
 */
public final class VampireSmileForm
{
    /**
     * LEAP and LEAP_UP are the forward and upward launch strengths. Both are multiplied by the
     * same movement size factor.
     */
    private static final double LEAP = 0.9;
    private static final double LEAP_UP = 0.5;

    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("vampire_smile_batman",
            () -> new DataMorphInfo("morph.inomissing.vampire_smile_batman")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/vampire_smile_batman.png"))
                    .hidesLegs()
                    .partial());

    /**
     * Wing Gust sets no damage, only knockback 1.6 over a 4.0 area.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> WING_GUST = SmileTechnique.register(
            "bat_wing_gust", "Wing Gust",
            "The user beats their bat wings and pushes every nearby enemy far away.",
            SmileTechnique.area(4.0F).knockback(1.6F)
                    .key(8).cooldown(240.0F).sound(SoundEvents.f_12230_));

    /**
     * The leap callback sets the user's motion directly. The onSelf effect is then applied to the
     * user for 100 ticks at amplifier 0, which is five seconds at level I.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> GLIDING_LEAP = SmileTechnique.register(
            "gliding_leap", "Gliding Leap",
            "The user leaps forward and spreads their wings, they fall slowly for a while.",
            SmileTechnique.self().noNpc().leap(entity ->
            {
                // The factor is read once so the forward and upward parts scale together.
                var factor = AkumaSize.factor(entity, AkumaSize.Family.MOVEMENT);
                var pos = entity.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(LEAP * factor);
                // Unlike Charge, the vertical part also scales here. A factor of 1 gives 0.9
                // forward and 0.5 up, and a factor of 2 gives 1.8 and 1.0.
                AbilityHelper.setDeltaMovement(entity, pos.f_82479_, LEAP_UP * factor, pos.f_82481_);
            })
                    .onSelf(() -> new MobEffectInstance(MobEffects.f_19591_, 100, 0))
                    .key(3).cooldown(240.0F).sound(SoundEvents.f_11735_));

    private VampireSmileForm()
    {
    }

    public static void declare()
    {
        MissingRegistry.grantedElsewhere(WING_GUST, GLIDING_LEAP);
        // Passes the assault point ability, not a heavy point, for this fruit.
        MissingSmileForms.add(MissingItems.BATTO_BATTO_NO_MI_MODEL_VAMPIRE.getId(), VampireAssaultPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(WING_GUST, GLIDING_LEAP));
    }
}
