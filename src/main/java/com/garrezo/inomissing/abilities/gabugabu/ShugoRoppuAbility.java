/*
 * Implements a held breath: a use resets the bite counter, plays a sound and starts a
 * ContinuousComponent for HOLD (40). Each tick of that component draws eight particle bursts along
 * the look direction. On some ticks it also deals a bite to every entity GabuHelper.inStream
 * returns and calls m_20254_(4) on each of them. The bitten field is the only state shared between
 * use and tick, and it caps the breath at BITES (4) bites. The cooldown is started by the
 * component's end event, so it counts from the end of the breath and not from the press.
 */
package com.garrezo.inomissing.abilities.gabugabu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * SHUGO ROPPU.
 *
 * CONTINUOUS — for a short while the user breathes a stream of burning liquor in front of them
 * that burns every enemy in it, several times. Great damage, short reach.
 */
public class ShugoRoppuAbility extends Ability {

    /** 40 ticks of breath, a bite every 11 ticks, 4 bites at most. */
    private static final int HOLD = 40;
    /**
     * Bite n (counting from 0) waits until getContinueTime reaches n * 11, so bites can fall at 0,
     * 11, 22 and 33, all inside a hold of 40.
     */
    private static final int EVERY = 11;
    private static final int BITES = 4;
    /**
     * Damage per bite; the tooltip shows scaledDamage(4 * 7 = 28), the total if all four bites
     * land.
     */
    private static final float BITE = 7F;
    /**
     * Used for the particle stream length, the inStream query and, cast to float, for the tooltip
     * range and the AI activation distance.
     */
    private static final double REACH = 8D;
    private static final double GROW = 3D;
    private static final float COOLDOWN = 300F;

    /**
     * Registers the core with FIRE element, INDIRECT source and a OneShotGoals.CloseMelee goal
     * that mobs trigger within REACH.
     */
    public static final RegistryObject<AbilityCore<ShugoRoppuAbility>> INSTANCE = MissingRegistry.registerAbility(
            "gabu_shugo_roppu", "Shugo Roppu",
            (id, name) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("After a great gulp the user breathes a stream of burning liquor in front of them that burns every enemy it swallows", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ShugoRoppuAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ContinuousComponent.getTooltip(HOLD),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BITES * BITE)),
                                RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/gabu_shugo_roppu.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceElement(SourceElement.FIRE)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                .setActivationDistance((float) REACH))
                        .build("inomissing");
            });

    /**
     * Owns the hold time; its getContinueTime paces the bites and its end event starts the
     * cooldown.
     */
    private final ContinuousComponent continuousComponent;

    /**
     * Bites dealt in the current breath; reset in onUseEvent and raised in onTick, it never goes
     * above BITES.
     */
    private int bitten;

    public ShugoRoppuAbility(AbilityCore<ShugoRoppuAbility> core) {
        super(core);
        // The cooldown is started here on end and never in onUseEvent.
        this.continuousComponent = new ContinuousComponent(this)
                .addTickEvent(this::onTick)
                .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while the breath is still running returns early, so bitten is never reset partway
        // through a breath; client levels are skipped as well.
        if (this.continuousComponent.isContinuous() || !(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Reset before startContinuity, so the first tick of the new breath sees 0 and can bite at
        // once.
        this.bitten = 0;
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11911_,
                SoundSource.PLAYERS, 1.2F, 0.6F);
        this.continuousComponent.startContinuity(entity, HOLD);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        Vec3 mouth = GabuHelper.mouth(entity);
        Vec3 look = entity.m_20154_();

        // the visible stream itself, every tick, widening away from the mouth
        for (int i = 1; i <= 8; i++) {
            // Eight points from REACH/8 to REACH along look: i = 1 gives reach 1 and size 0.15 +
            // 0.09375 = 0.24375, i = 8 gives reach 8 and size 0.9, so the stream widens away from
            // the mouth.
            double reach = REACH * i / 8;
            double size = 0.15D + 0.75D * i / 8;
            Vec3 at = mouth.m_82549_(look.m_82490_(reach));
            level.m_8767_(ParticleTypes.f_123744_, at.f_82479_, at.f_82480_, at.f_82481_,
                    4, size, size, size, 0.02D);
        }

        // and the damage, a few bites through the hold
        if (this.bitten >= BITES || this.continuousComponent.getContinueTime() < this.bitten * EVERY)
            return;
        // Reached only when fewer than BITES bites are done and the continue time has reached
        // bitten * EVERY; with bitten = 2 a tick at continue time 20 returns early and one at 22
        // bites.
        this.bitten++;
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11705_,
                SoundSource.PLAYERS, 0.8F, 0.7F);
        for (var victim : GabuHelper.inStream(entity, REACH, 1.5D, INSTANCE.get())) {
            // Read before the hit so this value, not the one after the hit, is handed back through
            // m_20256_.
            var velocity = victim.m_20184_();
            // The velocity is restored and f_19864_ set only when AkumaSize.hurt returns true.
            if (AkumaSize.hurt(entity, this, victim,
                    TechniqueSource.of(entity, INSTANCE.get()),
                    AkumaAbilityHelper.scaledDamage(BITE))) {
                victim.m_20256_(velocity);
                victim.f_19864_ = true;
            }
            // Runs for each victim in the stream, whether the hurt call succeeded or not.
            victim.m_20254_(4);
        }
    }
}
