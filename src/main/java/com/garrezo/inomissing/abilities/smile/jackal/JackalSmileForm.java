/*
 * Gives the Model Jackal fruit a head-worn partial morph with two techniques, and in declare()
 * binds them and JackalHeavyPointAbility to that fruit id. Cackle adds an effect to each target in
 * an area, while Scavenger only writes an end time into the user's persistent data. onHurt is
 * placed on the Forge event bus by the class annotation. It reads that end time through
 * scavenging() and heals an attacker whose hit lands on a target below half of its maximum.
 */
package com.garrezo.inomissing.abilities.smile.jackal;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.inomissing.abilities.inuinujackal.JackalHeavyPointAbility;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Inu Inu no Mi, Model Jackal smile form — a jackal on the user's head, with Cackle and Scavenger.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class JackalSmileForm {
    private JackalSmileForm() {}

    /**
     * Added to the world's time value when Scavenger starts, which sets how long the heal window
     * stays open.
     */
    public static final int SCAVENGER_TICKS = 200;
    public static final float SCAVENGER_HEAL = 2.0F;

    /**
     * Persistent-data key that the Scavenger activation and scavenging() must both use, so
     * renaming it in one place breaks the other.
     */
    private static final String SCAVENGER_UNTIL = "inomissing:smile_scavenger_until";

    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph(
            "jackal_smile_hat",
            () -> new DataMorphInfo("morph.inomissing.jackal_smile_hat")
                    .texture(new ResourceLocation("inomissing", "textures/models/morphs/jackal_smile_hat.png"))
                    .partial());

    /**
     * Each enemy in range gets one effect for 120 ticks at amplifier 0; 20.0F * 20.0F gives a
     * cooldown of 400.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> CACKLE = SmileTechnique.register("cackle", "Cackle",
            "The jackal on the user's head cackles and every nearby enemy loses strength for a while.",
            SmileTechnique.area(8.0F)
                    .onTargets(() -> new MobEffectInstance(MobEffects.f_19613_, 120, 0))
                    .key(5)
                    .cooldown(20.0F * 20.0F)
                    .sound(SoundEvents.f_11949_));

    /**
     * Stores the current time plus SCAVENGER_TICKS as a long, so at time 1000 it writes 1200;
     * using it again while active overwrites the deadline rather than adding to it.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> SCAVENGER = SmileTechnique.register("scavenger", "Scavenger",
            "For a while, every hit of the user on a target under half its health heals them.",
            SmileTechnique.self()
                    .then(entity -> entity.getPersistentData().m_128356_(SCAVENGER_UNTIL,
                            entity.m_9236_().m_46467_() + SCAVENGER_TICKS))
                    .cooldown(25.0F * 20.0F)
                    .sound(SoundEvents.f_11947_));

    public static void declare() {
        MissingRegistry.grantedElsewhere(CACKLE, SCAVENGER);
        MissingSmileForms.add(MissingItems.INU_INU_NO_MI_MODEL_JACKAL.getId(), JackalHeavyPointAbility.INSTANCE,
                SmileForm.of(FORM).abilities(CACKLE, SCAVENGER));
    }

    /**
     * True only while the current time is strictly below the stored deadline: with 1200 stored,
     * 1199 counts and 1200 does not.
     */
    public static boolean scavenging(LivingEntity entity) {
        return entity.m_9236_().m_46467_() < entity.getPersistentData().m_128454_(SCAVENGER_UNTIL);
    }

    /** Scavenger — while it lasts, hits on targets under half health heal the user. */
    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        // Returns early unless the causing entity is a living attacker other than the target and
        // the m_5776_ check on the attacker's level is false, so self-hits and damage with no
        // living causer never heal.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == target
                || attacker.m_9236_().m_5776_()) {
            return;
        }
        // LivingHurtEvent fires before the damage is applied, so the strict check uses the
        // target's value before this hit: with a maximum of 20, a target at 9 heals SCAVENGER_HEAL
        // (2.0) and one at 10 does not, and every qualifying hit heals again.
        if (scavenging(attacker) && target.m_21223_() < target.m_21233_() / 2.0F) {
            attacker.m_5634_(SCAVENGER_HEAL);
        }
    }
}
