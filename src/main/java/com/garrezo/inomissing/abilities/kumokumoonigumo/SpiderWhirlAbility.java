/*
 * Implements a spinning area strike on top of WindUpStrikeAbility, passing TICKS, STRIKE and
 * COOLDOWN to the base and supplying the form check, the wind-up visuals and the strike itself.
 * The base class decides when windUp and strike are called. windUp draws a rotating dust ring from
 * the SPIN tick on and always returns true. strike hits each target within RADIUS that passes
 * AkumaAim.canStrike and accepts damage, shoves it horizontally away from the user, then draws a
 * full ring and plays a sound. The continuity component comes from the base class and is
 * registered here with the damage and range components.
 */
package com.garrezo.inomissing.abilities.kumokumoonigumo;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * The full-armed area verb: all eight limbs spread in a wide spin, striking everyone nearby
 * to throw them away. Carries {@link SourceType#PHYSICAL}, built on the shared
 * {@link WindUpStrikeAbility} with a wide-radius strike.
 */
public class SpiderWhirlAbility extends WindUpStrikeAbility {
    /**
     * Total continuity length handed to the base class.
     */
    public static final int TICKS = 20;
    /**
     * Strike tick handed to the base class.
     */
    public static final int STRIKE = 10;
    /**
     * Tick on which the wind-up ring first appears.
     */
    public static final int SPIN = 6;
    /**
     * Used for target gathering, the ring size and the tooltip.
     */
    private static final float RADIUS = 4.0F;
    private static final float DAMAGE = 21.0F;
    private static final float COOLDOWN = 280.0F;
    public static final RegistryObject<AbilityCore<SpiderWhirlAbility>> INSTANCE = MissingRegistry.registerAbility("spider_whirl", "Spider Whirl",
            (id, name) -> {
                Component[] descComponents = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("While a spider-man, the user spreads all eight arms and spins once. Enemies around get hit and thrown away.", null));
                return new AbilityCore.Builder<SpiderWhirlAbility>(id, name, AbilityCategory.DEVIL_FRUITS, SpiderWhirlAbility::new)
                        .addDescriptionLine(descComponents)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/spider_whirl.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<SpiderWhirlAbility>(mob, core)
                                .setActivationDistance(3.5F)))
                        .build("inomissing");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Supplies the entities around the user for the strike.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);

    public SpiderWhirlAbility(AbilityCore<SpiderWhirlAbility> core) {
        super(core, TICKS, STRIKE, COOLDOWN);
        // The continuous component is declared by the base class but still has to be registered
        // here.
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.rangeComponent);
        this.addCanUseCheck(OnigumoHelper.HEAVY_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
    }

    @Override
    protected boolean inForm(LivingEntity entity) {
        // Heavy form is what the base class checks through this method.
        return OnigumoHelper.isHeavy(entity);
    }

    /** The wind-up: a widening ring of dust showing the arms going out. */
    @Override
    protected boolean windUp(LivingEntity entity, ServerLevel level) {
        // Worked values: t = 6 gives radius 2.5 at 0 degrees, t = 8 gives 2.5 at 160 degrees, and
        // t = 9 jumps to the full 4.0 at 240 degrees, turning 80 degrees each tick.
        float t = this.continuousComponent.getContinueTime();
        if (t >= SPIN) //the ring starts on the SPIN beat and widens to full radius three ticks later
            OnigumoParticles.ring(level, entity, INSTANCE.get(), t < SPIN + 3 ? 2.5 : RADIUS, 2, Math.toRadians((t - SPIN) * 80.0));
        // Always true, so this wind-up never stops the base sequence by itself.
        return true;
    }

    /** The spin: strike everyone around for a heavy, throw-away hit. */
    @Override
    protected void strike(LivingEntity entity, ServerLevel level) {
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RADIUS)) {
            // Entities that fail the strike check are skipped before any damage is dealt.
            if (!AkumaAim.canStrike(entity, target, INSTANCE.get()))
                continue;
            if (!this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
                continue;

            // Horizontal offset from the user to the target, with Y zeroed so the shove stays
            // level.
            Vec3 dir = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
            // A target almost exactly on the user, with a squared offset under 1.0E-4, is pushed
            // along the user's facing, since that offset cannot give a usable direction.
            // Otherwise, an offset of (3, 0, 4) normalizes to (0.6, 0, 0.8).
            AkumaMotion.shoveAlong(target, dir.m_82556_() < 1.0E-4 ? AkumaAim.facing(entity) : dir.m_82541_(), 1.2, 0.35);
            OnigumoParticles.hit(level, target, 2);
        }

        // Final ring drawn at full radius once all targets are processed.
        OnigumoParticles.ring(level, entity, INSTANCE.get(), RADIUS, 8, 0);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2F, 0.7F);
    }
}
