/*
 * Defines a quick jackal bite that damages the target and applies the hamstrung effect when the
 * hit goes through. It hands timing to JackalBiteAbility as a 12-tick move that springs on use and
 * may bite from tick 5, and it supplies the cooldown and the bite itself. The registered core adds
 * tooltip lines and a close-melee AI goal that mobs only start against targets that are not
 * already hamstrung.
 */
package com.garrezo.inomissing.abilities.inuinujackal;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Hikagami Gari. Bites the back of the target's legs: {@link #DAMAGE}
 * damage and the hamstrung effect for {@link #HAMSTRUNG_TICKS} ticks.
 */
public class HikagamiGariAbility extends JackalBiteAbility
{
    public static final int TICKS = 12;
    private static final int BITE_AT = 5;
    private static final float DAMAGE = 4.0F;
    /**
     * 100 ticks, which matches the 5 seconds shown in the tooltip. The tooltip's 5 s and its -60%
     * slow (Math.round(100 * 0.6)) are literals, so both tooltip lines must be edited whenever the
     * effect changes.
     */
    private static final int HAMSTRUNG_TICKS = 100;
    /**
     * 12 * 20 = 240 ticks.
     */
    private static final float COOLDOWN = 12.0F * 20.0F;
    private static final Component STAT_HAMSTRUNG_TIME = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.hamstrung_time", "Hamstrung Lasts"));
    private static final Component STAT_SLOW = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.target_slowed", "Target Slowed"));
    public static final RegistryObject<AbilityCore<HikagamiGariAbility>> INSTANCE = MissingRegistry.registerAbility(
            "hikagami_gari", "Hikagami Gari",
            (name, c) -> new AbilityCore.Builder<>(name, c, AbilityCategory.DEVIL_FRUITS,
                    HikagamiGariAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                            ImmutablePair.of("The user jumps at the target and bites the back of its legs, the target is much slower and cant jump for a while", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            (e, a) -> new AbilityStat.Builder(STAT_SLOW, Math.round(100.0F * 0.6F)).withSign("-").withUnit(Component.m_237113_("%")).build().getStatDescription(),
                            (e, a) -> new AbilityStat.Builder(STAT_HAMSTRUNG_TIME, 5).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                            AkumaSourceTooltip.iconless()
                    )
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/hikagami_gari.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<HikagamiGariAbility>(mob, core)
                    {
                        @Override
                        public boolean m_8036_()
                        {
                            // A missing target fails first, so the effect check never runs on
                            // null, and the parent goal's own conditions are checked last.
                            return mob.m_5448_() != null
                                    // Don't hamstring someone already hamstrung.
                                    && !mob.m_5448_().m_21023_(MissingEffects.HAMSTRUNG.get())
                                    && super.m_8036_();
                        }
                    }.setActivationDistance(JackalBiteAbility.REACH))
                    .build("inomissing")
    );

    public HikagamiGariAbility(AbilityCore<HikagamiGariAbility> core)
    {
        // A springAt of 0 makes the base class spring immediately in onUseEvent. Its tick counter
        // starts at 1, so contact is checked on ticks 1 through 10, and a bite can land only on
        // ticks 5 through 10.
        super(core, TICKS, 0, BITE_AT);
    }

    @Override
    protected float cooldown()
    {
        return COOLDOWN;
    }

    @Override
    protected void bite(LivingEntity entity, ServerLevel level, LivingEntity target)
    {
        // The effect is applied only when hurtBurst reports that the hit went through, so a
        // refused hit hamstrings nothing. The particles and sound below still play either way.
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
        {
            // Amplifier 0, not ambient, with visible particles.
            target.m_7292_(new MobEffectInstance(MissingEffects.HAMSTRUNG.get(), HAMSTRUNG_TICKS, 0, false, true));
        }

        level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + 0.3, target.m_20189_(), 10, 0.3, 0.1, 0.3, 0.2);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12621_, SoundSource.PLAYERS, 0.6F, 0.8F);
    }
}
