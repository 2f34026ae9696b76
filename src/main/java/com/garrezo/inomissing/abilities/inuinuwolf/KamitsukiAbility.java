package com.garrezo.inomissing.abilities.inuinuwolf;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.events.SizeMoves;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Inu Inu Wolf dash-bite ({@code inomissing:kamitsuki}): the user springs at
 * the target in front of them and bites it once within reach, making it bleed.
 * The whole wolf crouches before springing and bites harder.
 */
public class KamitsukiAbility extends Ability {

    /**
     * Range for choosing the aim target at launch; the bite itself uses BITE_REACH.
     */
    private static final float REACH = 7F;
    private static final float DAMAGE = 9;
    /**
     * Used instead of DAMAGE when the full wolf morph is active at the moment of the bite, not at
     * launch.
     */
    private static final float WOLF_DAMAGE = 12;
    /**
     * 100 ticks of Bleeding at amplifier 0.
     */
    private static final int BLEED_TICKS = 100;
    /**
     * Horizontal speed of the leap; the vertical part is always 0.3.
     */
    private static final double SPRING_SPEED = 1.2D;
    /** How long the spring lasts. */
    private static final int SPRING_TICKS = 10;
    /**
     * Distance at which the moving user meets and bites a target during the spring.
     */
    private static final double BITE_REACH = 1.4D;
    /** Length of the bite pose. */
    private static final int GESTURE_TICKS = 10;
    /** Ticks into the hybrid's spring before the bite can land. */
    private static final int HYBRID_BITE = 6;
    /** Crouch ticks before the whole wolf springs. */
    private static final int WOLF_CAST = 3;
    private static final int WOLF_BITE = 7;
    private static final float COOLDOWN = 120F;

    /**
     * Tooltip label for the wolf-form damage line.
     */
    private static final Component STAT_WOLF_DAMAGE = MissingRegistry.stat("wolf_form_damage", "Damage in the Wolf Form");

    public static final RegistryObject<AbilityCore<KamitsukiAbility>> INSTANCE =
            MissingRegistry.registerAbility("kamitsuki", "Kamitsuki", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KamitsukiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The user jumps at the target and bites it, making it bleed. The whole wolf bites harder.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            SizeTooltips.damageLine(STAT_WOLF_DAMAGE, WOLF_DAMAGE),
                            // Physical, no element icon.
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/kamitsuki.png"))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL)
                    // Mobs use it once in reach.
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(7))
                    .build("inomissing"));

    /**
     * Ticks while the spring runs and can end it early after a bite; its end event bills the full
     * cooldown either way.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /** The whole wolf's crouch before the spring. */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addEndEvent(this::onCrouched);
    /**
     * Tells onCrouched whether the crouch ran to completion.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(chargeComponent);

    // Per-use dash state (set at launch, read by onTick).
    private int biteFrom;
    /**
     * Counts server ticks since launch; reset in spring, so each spring starts from zero.
     */
    private int ticks;
    @Nullable
    private LivingEntity aimed;

    public KamitsukiAbility(AbilityCore<KamitsukiAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent, this.chargeComponent);
        this.addCanUseCheck(WolfHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A repeated use during the crouch or the spring is ignored.
        if (this.continuousComponent.isContinuous() || this.chargeComponent.isCharging()) return;

        // The pose starts for both forms before the crouch or the spring.
        this.animationComponent.start(entity, MissingAnimations.WOLF_KAMITSUKI, GESTURE_TICKS);
        // The whole wolf crouches first; the hybrid springs right away.
        if (MissingMorphs.INU_INU_WOLF_WALK.get().isActive(entity)) {
            this.chargeComponent.startCharging(entity, WOLF_CAST);
            return;
        }
        this.spring(entity, HYBRID_BITE);
    }

    /** End of the crouch: only a completed charge springs; otherwise the pose
     * stops and a partial cooldown is billed. */
    private void onCrouched(LivingEntity entity, IAbility ability) {
        if (!this.chargeGuard.completed()) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }
        this.cooldownComponent.stopCooldown(entity); // full charge: onEnd bills the move instead
        // The whole wolf's bite opens 4 ticks into its spring.
        this.spring(entity, 4);
    }

    /** Launch the dash: dust, a leap toward the aimed target (or the look
     * direction), and start ticking toward the bite. */
    private void spring(LivingEntity entity, int biteFrom) {
        // Kept per use, because the hybrid and the whole wolf open the bite window at different
        // ticks.
        this.biteFrom = biteFrom;

        WolfParticles.spawn(entity, INSTANCE.get(), MissingParticles.WOLF_DUST,
                entity.m_20185_(), entity.m_20186_() + 0.2D, entity.m_20189_(), 1.0F, 12, 4, 0.4D, 0.05D);

        // Aim at the first valid target in sight; with none, leap along the look direction.
        LivingEntity target = AkumaTargeting.firstInSight(entity, REACH, t -> AkumaAim.mayFight(entity, t, this.getCore()));
        // May be null; WolfHelper.met receives it as the preferred target.
        this.aimed = target;
        Vec3 toward = target != null
                ? target.m_20182_().m_82546_(entity.m_20182_())
                : entity.m_20154_();

        // The vertical part is dropped so the leap stays level with the ground before the hop is
        // added.
        Vec3 leap = new Vec3(toward.f_82479_, 0.0D, toward.f_82481_);
        // A near-zero horizontal vector, such as a target straight above or looking straight up,
        // gives no leap instead of normalising ~0. Otherwise the leap is rescaled to SPRING_SPEED:
        // toward (3,1,4) becomes (3,0,4), length 5, then (0.72,0,0.96).
        leap = leap.m_82556_() < 1.0E-4D ? Vec3.f_82478_ : leap.m_82541_().m_82490_(SPRING_SPEED);
        entity.m_20334_(leap.f_82479_, 0.3D, leap.f_82481_); // shallow hop up
        // Marks the velocity change so it reaches the client.
        entity.f_19864_ = true;

        // The tick counter must be reset before the continuity starts ticking.
        this.ticks = 0;
        this.continuousComponent.startContinuity(entity, SPRING_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 1.0F, 1.1F);
    }

    /** Server tick during the spring: once past the bite delay, bite the first
     * target met and end the spring. */
    private void onTick(LivingEntity entity, IAbility ability) {
        // Counting and bite checks happen only on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        this.ticks++;
        // The counter is raised before the check, so with biteFrom 6 the first bite attempt is on
        // the 6th tick.
        if (this.ticks < this.biteFrom) return;

        // Searched every tick past the delay until a target is met or the spring runs out.
        LivingEntity target = WolfHelper.met(entity, BITE_REACH, this.aimed, this.getCore());
        if (target != null) {
            this.bite(entity, level, target);
            // Stopping here fires onEnd, so a landed bite bills the full cooldown at once.
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void bite(LivingEntity entity, ServerLevel level, LivingEntity target) {
        // The morph is read at bite time, so a change of form mid-spring changes the damage.
        boolean wolf = MissingMorphs.INU_INU_WOLF_WALK.get().isActive(entity);

        // The whole wolf bites harder; a landed bite makes the target bleed.
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(wolf ? WOLF_DAMAGE : DAMAGE))) {
            // Bleeding applies only when hurtBurst reports that the hit landed.
            target.m_7292_(new MobEffectInstance(ModEffects.BLEEDING.get(), BLEED_TICKS, 0, false, true));
        }

        // Brake at the bite so the user doesn't carry the dash's momentum on.
        SizeMoves.sized(() -> entity.m_20256_(entity.m_20184_().m_82490_(0.2)));
        // Marks the slowed velocity so the client sees the brake.
        entity.f_19864_ = true;

        // The bite effect appears at 60% of the target's height.
        double x = target.m_20185_(), y = target.m_20186_() + target.m_20206_() * 0.6D, z = target.m_20189_();
        WolfParticles.one(entity, INSTANCE.get(), MissingParticles.WOLF_BITE,
                x, y, z, 0.9F, 8);

        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12621_, SoundSource.PLAYERS, 0.6F, 0.6F);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0F, 0.8F);
    }

    /** The spring ended (bite or whiff): full cooldown. */
    private void onEnd(LivingEntity entity, IAbility ability) {
        // Reached by both a bite and a whiff that runs out SPRING_TICKS.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
