/*
 * Defines a single bite for a user who passes SpinoHelper's walk check, built on BiteAbility with
 * a 12-tick action, strike tick 5 and a 240-tick cooldown. The registry entry builds the core and
 * its tooltip from the same constants the strike uses, so changing DAMAGE or REACH updates both.
 * At the strike the user swings, BiteAbility.prey picks at most one target within REACH, and only
 * a bite that actually deals damage goes on to apply bleeding, particles and SpinoHelper's bleed
 * effect.
 */
package com.garrezo.inomissing.abilities.ryuryuspinosaurus;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.BiteAbility;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class JawCrushAbility extends BiteAbility {

    /**
     * Base damage before AkumaAbilityHelper.scaledDamage; the tooltip and the hit both pass it
     * through the same scaling, so they agree.
     */
    private static final float DAMAGE = 24.0f;

    private static final float REACH = 4.0f;

    /**
     * Handed to BiteAbility with TICKS as the strike tick, 5 of the 12 ticks.
     */
    public static final int STRIKE_TICK = 5;

    public static final int TICKS = 12;

    /**
     * 6 * 20 = 120 ticks of bleeding, the 6 seconds of the description at 20 ticks per second.
     */
    private static final int BLEED_TICKS = 6 * 20;

    /**
     * Kept in ticks as a float: 12 * 20 = 240.
     */
    private static final float COOLDOWN = 12.0f * 20;

    public static final RegistryObject<AbilityCore<JawCrushAbility>> INSTANCE = MissingRegistry.registerAbility(
            "jaw_crush", "Jaw Crush", (registryName, displayName) -> {
                return new AbilityCore.Builder<JawCrushAbility>(registryName, displayName,
                        AbilityCategory.DEVIL_FRUITS, JawCrushAbility::new)
                        .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", registryName,
                                Pair.of("While in the full spinosaurus form, the user bites the enemy in front of "
                                        + "them with their powerful jaws, dealing heavy damage and making it bleed "
                                        + "for 6 seconds",
                                        null)))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/jaw_crush.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .build("inomissing");
            });

    public JawCrushAbility(AbilityCore<JawCrushAbility> core) {
        super(core, TICKS, STRIKE_TICK, COOLDOWN);
        // Both components come from BiteAbility; adding them here lets the ability framework run
        // them for this ability.
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        // Use is refused unless SpinoHelper.WALK_POINT passes; inForm gives the base class the
        // matching test through isWalk.
        this.addCanUseCheck(SpinoHelper.WALK_POINT);
    }

    @Override
    protected boolean inForm(LivingEntity user) {
        return SpinoHelper.isWalk(user);
    }

    @Override
    protected void onStart(LivingEntity user) {
        // Start cue at the user's block position with no excluded player, so the user hears it
        // along with everyone nearby.
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_12363_,
                SoundSource.PLAYERS, 0.7f, 1.3f);
    }

    @Override
    protected void strike(LivingEntity user, ServerLevel level) {
        // The swing happens before the target lookup, so the motion shows even when the bite
        // misses.
        user.m_21011_(InteractionHand.MAIN_HAND, true);
        // May return null when no entity is found within REACH; the 0.5 is passed to prey
        // unchanged.
        LivingEntity prey = this.prey(user, REACH, 0.5);
        // The crunch sound plays before the hit check, so it also sounds on a miss or a blocked
        // bite.
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS,
                1.2f, 0.7f);
        // Stops on no target or when hurtTarget reports no damage, so bleeding and particles
        // follow only a real hit.
        if (prey == null || !this.dealDamageComponent.hurtTarget(user, prey,
                AkumaAbilityHelper.scaledDamage(DAMAGE))) {
            return;
        }

        // Fresh bleeding at amplifier 0 for BLEED_TICKS, not ambient and with visible particles,
        // credited to the user.
        prey.m_147207_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_TICKS, 0, false, true), user);
        // Sends 18 particles at 0.6 of the prey's height, spread 0.35 on each axis at speed 0.30.
        level.m_8767_(ParticleTypes.f_123797_, prey.m_20185_(), prey.m_20227_(0.6), prey.m_20189_(),
                18, 0.35, 0.35, 0.35, 0.30);
        SpinoHelper.bleed(level, prey);
    }
}
