/*
 * Performs a forward leap that ends on landing or on the first enemy it strikes. On use, it starts
 * a continuity of up to MAX_TICKS and, on the server, launches the user along the look vector
 * scaled by LEAP_SPEED, with LEAP_LIFT added upward. Each server tick, onTick cancels the leap if
 * the user left walk form and clears fall distance. It also records whether the user has left the
 * ground, which picks how soon a landing ends the leap. Otherwise it sweeps targets along the look
 * line. The first target that accepts damage is slowed, halts the user's horizontal motion and
 * ends the leap. Stopping the continuity fires its end event, which starts the cooldown.
 */
package com.garrezo.inomissing.abilities.kumokumoonigumo;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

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

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * The spider leap: spring forward along the look direction and land on the first enemy in the path,
 * which is hurt and slowed. Carries {@link SourceType#PHYSICAL}.
 */
public class SpiderPounceAbility extends Ability {
    /**
     * Upper bound on the leap length in ticks.
     */
    public static final int MAX_TICKS = 20;
    private static final float DISTANCE = 10.0F;
    /**
     * Multiplies the unit look vector. For example, looking straight ahead along X gives (1.5,
     * 0.35, 0) once LEAP_LIFT is added.
     */
    private static final double LEAP_SPEED = 1.5;
    private static final double LEAP_LIFT = 0.35;
    /**
     * Earliest landing tick that ends a leap that really left the ground.
     */
    private static final int MIN_TICKS = 4;
    /**
     * Landing tick used when the user never left the ground, for example when the launch is
     * blocked, so the ability does not end on its first tick.
     */
    private static final int GRACE_TICKS = 12;
    /**
     * Widening passed to the sweep along the look line.
     */
    private static final double GROW = 0.5;
    /**
     * Scaled through AkumaAbilityHelper.scaledDamage both for the tooltip and for the actual hit.
     */
    private static final float DAMAGE = 19.0F;
    /**
     * Duration of the slow, applied at amplifier 1.
     */
    public static final int SLOW_TICKS = 60;
    private static final float COOLDOWN = 240.0F;
    public static final RegistryObject<AbilityCore<SpiderPounceAbility>> INSTANCE = MissingRegistry.registerAbility("spider_pounce", "Spider Pounce",
            (id, name) -> {
                Component[] descComponents = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("While a spider, the user leaps where they are looking and lands on the first"
                                + " enemy they meet, which gets hurt and slowed.", null));
                return new AbilityCore.Builder<SpiderPounceAbility>(id, name, AbilityCategory.DEVIL_FRUITS, SpiderPounceAbility::new)
                        .addDescriptionLine(descComponents)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/spider_pounce.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<SpiderPounceAbility>(mob, core)
                                .setActivationDistance(DISTANCE))
                        .build("inomissing");
            });

    /**
     * The end event puts the full COOLDOWN on the user whenever the continuity stops.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /** Whether the leap has left the ground; decides how soon a landing ends it. */
    private boolean airborne;

    public SpiderPounceAbility(AbilityCore<SpiderPounceAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        this.addCanUseCheck(OnigumoHelper.WALK_POINT);
        // Momentum abilities must be allowed, in addition to the walk form check.
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous())
            return;

        this.airborne = false;
        // The continuity starts on both sides, and only the launch below is limited to the server.
        this.continuousComponent.startContinuity(entity, MAX_TICKS);
        //The launch, sound and dust happen on the server only.
        if (entity.m_9236_().m_5776_())
            return;

        Vec3 look = entity.m_20154_();
        // Looking 30 degrees upward gives a look y of 0.5, so the vertical speed becomes 0.5 × 1.5
        // + 0.35 = 1.1.
        AbilityHelper.setDeltaMovement(entity, look.f_82479_ * LEAP_SPEED, look.f_82480_ * LEAP_SPEED + LEAP_LIFT, look.f_82481_ * LEAP_SPEED);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12432_, SoundSource.PLAYERS, 1.2F, 0.7F);
        OnigumoParticles.dust((ServerLevel) entity.m_9236_(), entity, INSTANCE.get(), 4, 0.9F);
    }

    /** Drive the leap: cancel out of walk form, sweep the leap line each tick, end on landing. */
    private void onTick(LivingEntity entity, IAbility ability) {
        // Runs only on the server and only while the user is alive.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
            return;

        // Leaving walk form mid-leap cancels it, and the end event still starts the cooldown.
        if (!OnigumoHelper.isWalk(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        //No fall damage from the leap.
        entity.f_19789_ = 0.0F;
        // Once set, airborne stays true for the rest of this leap.
        if (!entity.m_20096_())
            this.airborne = true;

        //End on landing: after a real leap once past MIN_TICKS, otherwise once past the grace ticks.
        boolean landed = entity.m_20096_();
        // After a real leap, touching ground at tick 5 ends it because 5 ≥ 4. A user who never
        // left the ground ends at tick 12, when the grace runs out.
        if (landed && this.continuousComponent.getContinueTime() >= (this.airborne ? MIN_TICKS : GRACE_TICKS)) {
            if (this.airborne) //a real leap: landing dust
                OnigumoParticles.dust(level, entity, INSTANCE.get(), 10, 1.2F);
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        //Hit the first enemy along the leap line.
        for (LivingEntity target : AkumaAim.alongLook(entity, LEAP_SPEED, GROW, INSTANCE.get())) {
            if (!this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(DAMAGE)))
                continue;

            target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, 1, false, true, true), entity);
            // Keeps only downward vertical speed, so the user drops onto the target instead of
            // flying past.
            AbilityHelper.setDeltaMovement(entity, 0, Math.min(0, entity.m_20184_().f_82480_), 0); //stop the leap on contact
            OnigumoParticles.dust(level, entity, INSTANCE.get(), 10, 1.2F);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0F, 0.8F);
            this.continuousComponent.stopContinuity(entity);
            return;
        }
    }

    /**
     * True while the leap continuity runs.
     */
    public boolean isPouncing() {
        return this.continuousComponent.isContinuous();
    }
}
