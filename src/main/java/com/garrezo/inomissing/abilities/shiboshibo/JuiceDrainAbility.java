/*
 * Lets an entity hold a charge that drains every nearby enemy once per second, slowing them and
 * adding juice to the user's reserve. A use on the server starts the charge, and a second use
 * while charging stops it. The charge tick handler counts seconds in drained and calls drain each
 * time another 20 ticks of charge time have passed. Each drain hits all entities found by the
 * radius query. The end handler resets the counter and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.shiboshibo;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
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
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Drawing the life juice off the whole field.
 * Every body near goes dry and the juice comes into the reserve.
 */
public class JuiceDrainAbility extends Ability {

    /**
     * Charge length in ticks; with one drain per 20 ticks, a full charge drains three times.
     */
    private static final int CHARGE = 60;
    // The field it reaches over
    private static final double RADIUS = 10D;
    // Health taken off the dried part every second
    private static final int DRY = 10;
    // Juice put into the reserve for each body
    private static final float JUICE_PER_FOE = 5F;
    private static final float COOLDOWN = 400;

    /**
     * Names for the three stat lines shown in the advanced tooltip.
     */
    private static final Component STAT_RADIUS = MissingRegistry.stat("shibo_drain_radius",
            "Drain Radius");
    private static final Component STAT_DRY = MissingRegistry.stat("shibo_drain_dry",
            "Max Health Dried per Second");
    private static final Component STAT_JUICE = MissingRegistry.stat("shibo_drain_juice",
            "Juice per Second per Enemy");

    public static final RegistryObject<AbilityCore<JuiceDrainAbility>> INSTANCE = MissingRegistry.registerAbility("shibo_juice_drain",
            "Juice Drain",
            (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("The user drains the life juice of every enemy around while charging. "
                                + "They get dried out and slowed down and the juice goes in the reserve", null),
                        Pair.of("Use it again to stop early, the juice already taken is kept", null));
                // The juice stat line shows a fixed 5 rather than reading JUICE_PER_FOE, so both
                // must be changed together.
                return (new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, JuiceDrainAbility::new))
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CHARGE),
                                (entity, ability) -> (new AbilityStat.Builder(STAT_RADIUS, (float) RADIUS)).build().getStatDescription(),
                                (entity, ability) -> (new AbilityStat.Builder(STAT_DRY, DRY))
                                        .withUnit(Component.m_237113_("%")).build().getStatDescription(),
                                (entity, ability) -> (new AbilityStat.Builder(STAT_JUICE, 5))
                                        .withSign("+").withBuff(true).build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing",
                                "textures/abilities/shibo_juice_drain.png"))
                        .addGoalWrapper((entity, ability) -> (AbilityWrapperGoal) (new ProjectileAbilityWrapperGoal<>(entity, ability))
                                .setMinDistance(0F).setMaxDistance((float) RADIUS))
                        .build("inomissing");
            });

    private final ChargeComponent chargeComponent = (new ChargeComponent(this, false))
            .addTickEvent(this::onCharging).addEndEvent(this::onEnd);
    // Seconds of drain already dealt this charge
    private int drained;

    public JuiceDrainAbility(AbilityCore<JuiceDrainAbility> core) {
        super(core);
        addComponents(chargeComponent);
        addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Charging is started and stopped only on the server.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        if (this.chargeComponent.isCharging()) {
            // Stopping early keeps what is already in the reserve
            this.chargeComponent.stopCharging(entity);
            return;
        }
        // Reset before charging so the per-second thresholds start again at 20 ticks.
        this.drained = 0;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11970_,
                SoundSource.PLAYERS, 1.5F, 0.4F);
        this.chargeComponent.startCharging(entity, (float) CHARGE);
    }

    private void onCharging(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The next drain is due after 20 × (drained + 1) ticks: at 20, 40 and 60. Using >= rather
        // than == still fires if the charge time skips past a threshold.
        if (this.chargeComponent.getChargeTime() >= 20 * (this.drained + 1)) {
            this.drained++;
            drain(level, entity);
        }
    }

    private static void drain(ServerLevel level, LivingEntity entity) {
        // The juice streams toward a point at 60% of the user's height, starting from the same
        // relative height on each victim.
        Vec3 at = entity.m_20182_().m_82520_(0D, entity.m_20206_() * 0.6D, 0D);
        for (LivingEntity victim : AkumaAim.around(entity, RADIUS, INSTANCE.get())) {
            ShiboJuice.dry(victim, DRY);
            // Slowness that lasts until the next drain comes
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 2));
            // Added once per victim, so three drains over four enemies add 3 × 4 × 5 = 60 juice.
            ShiboJuice.addJuice(entity, JUICE_PER_FOE);
            ShiboJuice.stream(level, victim.m_20182_().m_82520_(0D, victim.m_20206_() * 0.6D, 0D), at);
            ShiboJuice.splash(level, victim, 4);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Runs however the charge ends, so the counter is zeroed and the 400-tick cooldown starts
        // after an early stop as well.
        this.drained = 0;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
