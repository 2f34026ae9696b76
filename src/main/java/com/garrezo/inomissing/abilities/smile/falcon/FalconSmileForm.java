package com.garrezo.inomissing.abilities.smile.falcon;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.abilities.toritorifalcon.FalconAssaultPointAbility;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * The Falcon smile: wings growing from the back. A wing buffet for close range and a glide that
 * carries the user forward and lets them fall slowly.
 */
public final class FalconSmileForm {

    /**
     * Holds only static registrations, so it is never instantiated.
     */
    private FalconSmileForm() {
    }

    /** How much forward push Glide gives, scaled by the user's size. Value: 0.9 blocks per tick. */
    private static final double LEAP = 0.9;
    /** The small upward lift Glide gives. Value: 0.5 blocks per tick. */
    private static final double LEAP_UP = 0.5;

    /**
     * A partial morph: only the wings are drawn over the user's own model.
     */
    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("falcon_smile_wings",
            () -> new DataMorphInfo("morph.inomissing.falcon_smile_wings")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/falcon_smile_wings.png"))
                    .partial());

    /**
     * Hits within 3 blocks all around, 6 damage and knockback 1, landing on tick 8 with a 200 tick
     * cooldown.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> WING_BUFFET = SmileTechnique.register(
            "wing_buffet", "Wing Buffet",
            "The user's heavy wings strike all around them, hurting and pushing back every nearby enemy.",
            SmileTechnique.area(3).damage(6).knockback(1).key(8).cooldown(200)
                    .sound(SoundEvents.f_12230_));
    /**
     * Marked noNpc; the leap sets the motion, then a 120 tick (6s) effect is put on the user.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> GLIDE = SmileTechnique.register(
            "glide", "Glide",
            "The user leaps forward and spreads their wings, they fall slowly for a while.",
            SmileTechnique.self().noNpc()
                    .leap(FalconSmileForm::leap)
                    .onSelf(() -> new MobEffectInstance(MobEffects.f_19591_, 120, 0))
                    .key(4).cooldown(240).sound(SoundEvents.f_11893_));

    /**
     * Marked as granted elsewhere before the form below grants them.
     */
    public static void declare() {
        MissingRegistry.grantedElsewhere(WING_BUFFET, GLIDE);
        MissingSmileForms.add(MissingItems.TORI_TORI_NO_MI_MODEL_FALCON.getId(),
                FalconAssaultPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(WING_BUFFET, GLIDE));
    }

    /** Forward push plus an upward lift, both scaled by the user's size. */
    private static void leap(LivingEntity user) {
        // The look vector with its vertical part zeroed and then normalised, so looking up or down
        // never changes the push. For example, looking 45 degrees up still gives a flat forward
        // push of 0.9.
        Vec3 forward = user.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(LEAP);
        // The size factor scales both parts alike; at a factor of 2 the push is 1.8 forward and
        // 1.0 up.
        double scale = AkumaSize.factor(user, AkumaSize.Family.MOVEMENT);
        // This replaces the user's motion rather than adding to it, so any speed the user already
        // had is dropped.
        AbilityHelper.setDeltaMovement(user,
                forward.f_82479_ * scale, LEAP_UP * scale, forward.f_82481_ * scale);
    }
}
