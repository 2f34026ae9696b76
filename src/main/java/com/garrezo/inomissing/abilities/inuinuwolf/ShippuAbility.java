/*
 * Runs a timed dash in wolf form. A use starts a dash and a continuity that both last DASH_TICKS.
 * On each server tick of that continuity, enemies in a line in front of the runner are collected,
 * and each one the hit tracker still allows is damaged, pushed outward and slowed. When the
 * continuity ends, onEnd winds the dash down and starts the cooldown, so the cooldown counts from
 * the end of the run rather than from the press. The hit tracker is the only state kept from tick
 * to tick, and each new run resets it.
 */
package com.garrezo.inomissing.abilities.inuinuwolf;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DashComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Shippu: a timed wolf-form dash that hits every enemy in its path once,
 * shoving it away and slowing it.
 */
public class ShippuAbility extends Ability {

    /**
     * The base damage goes through AkumaAbilityHelper.scaledDamage both in the tooltip and in
     * onTick, so the number shown and the number dealt stay in step.
     */
    private static final float DAMAGE = 9.0F;
    private static final float DASH_SPEED = 1.0F;
    /**
     * Used as both the dash length and the continuity length, so the end event, which sets off the
     * cooldown, fires as the dash runs out.
     */
    private static final int DASH_TICKS = 12;
    /**
     * Passed as both size arguments of the line search in onTick.
     */
    private static final float HIT_WIDTH = 1.4F;
    /**
     * Length of the slowness effect in ticks, so 40 ticks is two seconds at twenty ticks per
     * second.
     */
    private static final int KNOCKDOWN_TICKS = 40;
    private static final float COOLDOWN = 160.0F;

    public static final RegistryObject<AbilityCore<ShippuAbility>> INSTANCE = MissingRegistry
            .registerAbility("shippu", "Shippu", (resource, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", resource,
                        Pair.of("While in the wolf form, the user runs at full speed knocking down all enemies in their path.", null));
                return new AbilityCore.Builder<>(resource, name, AbilityCategory.DEVIL_FRUITS, ShippuAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shippu.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .addGoalWrapper((entity, ability) -> new OneShotGoals.CloseMelee<>(entity, ability).setActivationDistance(25.0F))
                        .build("inomissing");
            });

    /**
     * The continuity drives the whole run: onTick does the hitting each tick and onEnd does the
     * cleanup once the time given in onUseEvent runs out.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DashComponent dashComponent = new DashComponent(this);
    private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public ShippuAbility(AbilityCore<ShippuAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dashComponent, this.hitTrackerComponent,
                this.rangeComponent, this.dealDamageComponent);
        // Use needs the walking wolf form and a user who may use momentum abilities.
        this.addCanUseCheck(WolfHelper.WALK_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second press during a run is ignored. Without this, it would clear the hit tracker and
        // restart the dash, and enemies already struck could be hit again.
        if (this.continuousComponent.isContinuous())
            return;

        // The hits are cleared before the dash starts, so enemies struck in the last run can be
        // hit again in this one.
        this.hitTrackerComponent.clearHits();
        this.dashComponent.timedDashXZ(entity, DASH_SPEED, DASH_TICKS);
        this.continuousComponent.startContinuity(entity, DASH_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS,
                1.0F, 0.7F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Hits, particles and sounds come only from the server, and only while the runner is
        // alive.
        if (!entity.m_6084_() || entity.m_9236_().m_5776_())
            return;

        // Fall distance is reset and sprinting is forced on every tick, so a drop during the run
        // builds up no fall damage.
        entity.f_19789_ = 0.0F;
        entity.m_6858_(true);

        // Dust spawns only when the elapsed continuity time is even, so roughly every other tick.
        if ((int) this.continuousComponent.getContinueTime() % 2 == 0) {
            WolfParticles.spawn(entity, INSTANCE.get(), MissingParticles.WOLF_DUST,
                    entity.m_20185_(), entity.m_20186_() + 0.1, entity.m_20189_(), 1.0F, 12, 1, entity.m_20205_() * 0.5, 0.05);
        }

        for (LivingEntity target : this.rangeComponent.getTargetsInLine(entity, HIT_WIDTH, HIT_WIDTH)) {
            if (!AkumaAim.mayFight(entity, target, INSTANCE.get()))
                continue;
            // This gives each enemy at most one hit per run, even though it stays in the line for
            // several ticks.
            if (!this.hitTrackerComponent.canHit(target))
                continue;
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                // Shove the target away from the runner and slow it.
                AkumaMotion.shoveAlong(target, new Vec3(target.m_20185_() - entity.m_20185_(), 0.0, target.m_20189_() - entity.m_20189_()), 0.7, 0.5);
                // Amplifier 2 is the third level of slowness, applied for KNOCKDOWN_TICKS. The
                // push, the effect and the sound only happen when hurtTarget reports that the
                // damage landed.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, KNOCKDOWN_TICKS, 2, false, true));
                entity.m_9236_().m_5594_(null, target.m_20183_(), SoundEvents.f_12314_,
                        SoundSource.PLAYERS, 1.0F, 0.8F);
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // The dash is ended first, then the full cooldown starts.
        Techniques.endDash(this.dashComponent, entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
