/*
 * Builds a partial morph whose texture is chosen per wearer by JakeLooks and two techniques made
 * with SmileTechnique's fluent builder, then binds them to the Hito Hito no Mi fruit id in
 * declare(). Back Gaze runs glowBehind on the user, which asks AkumaAim for entities within
 * GAZE_RADIUS and applies an effect only to those on the side opposite the user's facing. Twin Cry
 * adds two effects to every target in an area(5.0F). All static fields are created when the class
 * loads, so declare() only links objects that already exist.
 */
package com.garrezo.inomissing.abilities.smile.hito;

import com.garrezo.akumalib.api.morph.DataMorphInfo;
import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.abilities.smile.SmileTechnique;
import com.garrezo.inomissing.client.JakeLooks;
import com.garrezo.inomissing.init.MissingSmileForms;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Hito Hito no Mi form — the face on the back of the head (opens its eyes on the enemies behind the user)
 * and the screaming twin mouths.
 */
public final class HitoSmileForm {
    private HitoSmileForm() {
    }

    public static final int GAZE_TICKS = 40;
    public static final int CRY_TICKS = 20;
    /**
     * Search radius handed to AkumaAim.around in glowBehind.
     */
    public static final double GAZE_RADIUS = 16.0D;
    /**
     * Duration of the effect glowBehind applies, in MobEffectInstance ticks: 200 ticks is 10
     * seconds at the game's 20 ticks per second.
     */
    public static final int GLOW_TICKS = 200;

    /**
     * Anonymous subclass so the texture can differ per wearer instead of being one fixed file.
     */
    public static final RegistryObject<MorphInfo> FORM = MissingRegistry.registerMorph("hito_smile_face", () -> new DataMorphInfo("morph.inomissing.hito_smile_face") {
        @Override
        @OnlyIn(Dist.CLIENT)
        public ResourceLocation getTexture(net.minecraft.world.entity.LivingEntity entity) {
            return JakeLooks.skin(entity);
        }
    }.partial());

    /**
     * Self-targeted and kept from NPCs by noNpc; its only work is glowBehind, and 20.0F * 20.0F
     * gives a cooldown of 400.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> BACK_GAZE =
            SmileTechnique.register("back_gaze", "Back Gaze",
                    "The face on the back of the user's head opens its eyes wide and every enemy behind them glows for a while.",
                    "back_gaze",
                    SmileTechnique.self()
                            .noNpc()
                            .then(HitoSmileForm::glowBehind)
                            .cooldown(20.0F * 20.0F)
                            .sound(SoundEvents.f_11897_));

    /**
     * Each target gets two effects, each lasting 100 ticks at amplifier 0; 15.0F * 20.0F gives a
     * cooldown of 300.
     */
    public static final RegistryObject<AbilityCore<SmileTechnique>> TWIN_CRY =
            SmileTechnique.register("twin_cry", "Twin Cry",
                    "Both of the user's mouths scream at once, weakening and slowing everyone around them.",
                    "twin_cry",
                    SmileTechnique.area(5.0F)
                            .onTargets(() -> new MobEffectInstance(MobEffects.f_19613_, 100, 0))
                            .onTargets(() -> new MobEffectInstance(MobEffects.f_19597_, 100, 0))
                            .key(8)
                            .cooldown(15.0F * 20.0F)
                            .sound(SoundEvents.f_12363_));

    /** Glows every enemy behind the user — eyes wide open at those standing at their back. */
    private static void glowBehind(LivingEntity entity) {
        // Facing is read once before the loop and reused for every target.
        Vec3 facing = AkumaAim.facing(entity);
        // The raw list from around is cast to List<LivingEntity>; BACK_GAZE.get() throws if the
        // registry object is still empty, so this must run only after registration.
        for (LivingEntity target : (List<LivingEntity>) (List) AkumaAim.around(entity, GAZE_RADIUS,
                (AbilityCore) BACK_GAZE.get())) {
            Vec3 toTarget = target.m_20182_().m_82546_(entity.m_20182_());
            // Two components of toTarget and facing are multiplied and summed, and a negative sum
            // puts the target behind: facing (1, 0) with offset (-3, 4) gives -3, which glows,
            // while offset (3, -4) gives 3, which does not.
            if (toTarget.f_82479_ * facing.f_82479_ + toTarget.f_82481_ * facing.f_82481_ < 0.0D) {
                // Ambient and visible flags are both false, and the user is passed as the effect's
                // source.
                target.m_147207_(new MobEffectInstance(MobEffects.f_19619_, GLOW_TICKS, 0, false, false), entity);
            }
        }
    }

    public static void declare() {
        // Both techniques go through grantedElsewhere before the fruit id is mapped to the form
        // that carries them; unlike the other forms' add calls, this one passes no point ability.
        MissingRegistry.grantedElsewhere(BACK_GAZE, TWIN_CRY);
        MissingSmileForms.add(ModFruits.HITO_HITO_NO_MI.getId(),
                SmileForm.of(FORM).abilities(BACK_GAZE, TWIN_CRY));
    }
}
