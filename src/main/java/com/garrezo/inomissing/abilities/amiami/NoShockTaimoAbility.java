package com.garrezo.inomissing.abilities.amiami;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.NetWrapEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.EnumSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.projectileextra.ProjectileExtrasCapability;

/**
 * No Shock Taimo — the continuous "net body": blunt and projectile hits deal
 * {@link #REDUCTION} less damage. Active mode: Mucho-Mucho Zenshin Taimo —
 * while the body is a net, the ability mode key makes the user fall on the
 * enemy in sight and hold them inside it. Blades, elemental damage and Haki
 * hit untouched.
 *
 * <p>The damage hook is the {@code onHurt} callback below — it decides blow
 * vs. not before the damage is applied, so one knot burst is enough.</p>
 */
public class NoShockTaimoAbility extends MorphAbility {

    /**
     * Continuous hold cap, in ticks (600 = 30 seconds).
     */
    private static final float HOLD_TIME = 600F;
    private static final float BASE_COOLDOWN = 100F;
    /**
     * Fraction removed from a blow: 10 damage arrives as 3.
     */
    private static final float REDUCTION = 0.7F;

    /** Source elements that own the hit outright: never reduced. */
    private static final Set<SourceElement> NOT_A_BLOW = EnumSet.of(SourceElement.FIRE, SourceElement.MAGMA,
        SourceElement.LIGHTNING, SourceElement.LIGHT, SourceElement.EXPLOSION, SourceElement.SHOCKWAVE,
        SourceElement.POISON, SourceElement.SMOKE, SourceElement.GRAVITY);

    /** Source types that count as "blow and impact": blunt + projectile (incl. bullets). */
    private static final Set<SourceType> BLOWS = EnumSet.of(SourceType.BLUNT, SourceType.FIST, SourceType.PHYSICAL,
        SourceType.PROJECTILE, SourceType.BULLET);

    /** Active mode: Mucho-Mucho Zenshin Taimo — the body becomes the falling net and knots the foe. */
    private static final float ZENSHIN_REACH = 8F;
    /**
     * 60 ticks is the 3 seconds given in the description.
     */
    private static final int ZENSHIN_HOLD = 60;
    /**
     * Passed to the wrap as damage per second, not per tick.
     */
    private static final float ZENSHIN_DAMAGE_PER_SECOND = 1F;
    private static final int ZENSHIN_COOLDOWN = 200;
    /** Ticks the user takes to fall onto the target. */
    private static final int ZENSHIN_FALL = 6;
    /** Fall arc height, in blocks: up, then down on the target. */
    private static final double ZENSHIN_ARC = 2.4D;

    public static final RegistryObject<AbilityCore<NoShockTaimoAbility>> INSTANCE = MissingRegistry
        .registerAbility("no_shock_taimo", "No Shock Taimo", (id, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("The user's body becomes a net that absorbs the hits, melee attacks and projectiles"
                    + " deal 70% less damage. Does not work against blades, fire, explosions and Haki.", null),
                Pair.of("Mucho-Mucho Zenshin Taimo. While the body is a net, the ability mode key makes the"
                    + " user fall on the enemy in sight and hold it inside their body for 3 seconds.", null));
            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, NoShockTaimoAbility::new)
                .addDescriptionLine(desc)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/no_shock_taimo.png"))
                .setSourceType(SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                .build("inomissing");
        });

    private final AnimationComponent animationComponent;
    private final DamageTakenComponent damageTakenComponent;
    /**
     * The mode handler always returns false, so the mode never actually switches; each key press
     * only triggers one drop.
     */
    private final AltModeComponent<Fall> fallComponent;

    /** Game time at which zenshin is ready again. */
    private long zenshinReady;
    /** The enemy the user is falling onto, null once landed. */
    private @Nullable LivingEntity falling;
    private Vec3 fallFrom = Vec3.f_82478_;
    private int fallTick;

    public NoShockTaimoAbility(AbilityCore<NoShockTaimoAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);
        this.damageTakenComponent = new DamageTakenComponent(this).addOnHurtEvent(this::onHurt);
        this.fallComponent = new AltModeComponent<>(this, Fall.class, Fall.BODY)
            .addChangeModeEvent((entity, ability, mode) -> {
                this.zenshin(entity);
                return false;
            });

        this.addComponents(this.animationComponent, this.damageTakenComponent, this.fallComponent);

        this.continuousComponent.addStartEvent(this::onStart);
        this.continuousComponent.addTickEvent(this::onNetTick);
    }

    /** The active mode key: fall and knot the nearest sighted foe. */
    public boolean zenshin(LivingEntity entity) {
        Level level = entity.m_9236_();
        // Runs on the server only; the client side rejects the press.
        if (level.m_5776_())
            return false;
        if (!this.continuousComponent.isContinuous()) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_net_body"));
            return false;
        }
        // zenshinReady starts at 0, so the first drop is always ready. After that it is an
        // absolute game time, not a countdown.
        if (level.m_46467_() < this.zenshinReady)
            return false;

        LivingEntity target = AkumaTargeting.firstInSight(entity, ZENSHIN_REACH,
            other -> AkumaAim.mayFight(entity, other, INSTANCE.get()));
        if (target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_target"));
            return false;
        }
        if (!AkumaProtection.canUseAbilityAt(level, target.m_20183_(), INSTANCE.get()))
            return false;

        entity.m_8127_();
        // The cooldown is committed at takeoff, so a fall that is later cancelled still costs it.
        this.zenshinReady = level.m_46467_() + ZENSHIN_COOLDOWN;
        this.animationComponent.start(entity, MissingAnimations.AMI_ZENSHIN_FALL, ZENSHIN_FALL);
        this.falling = target;
        this.fallFrom = entity.m_20182_();
        this.fallTick = 0;
        return true;
    }

    /**
     * Moves the user along the fall arc; on landing, wraps the target in a
     * net held by the user.
     */
    private void onNetTick(LivingEntity entity, IAbility ability) {
        LivingEntity target = this.falling;
        if (target == null || !(entity.m_9236_() instanceof ServerLevel level))
            return;
        // A target that died or changed level cancels the fall without a net.
        if (!target.m_6084_() || target.m_9236_() != level) {
            this.falling = null;
            return;
        }

        this.fallTick++;
        // t runs 1/6, 2/6, ... up to 1. The target's position is read every tick, so the arc
        // follows a moving target. The sine lift peaks at t = 0.5, 2.4 blocks up at scale 1, and
        // is 0 at t = 1, which lands the user on the target.
        double t = this.fallTick / (double) ZENSHIN_FALL;
        Vec3 position = this.fallFrom.m_165921_(target.m_20182_(), t)
            .m_82520_(0D, ZENSHIN_ARC * SizeScale.get(entity) * Math.sin(Math.PI * t), 0D);
        entity.m_6021_(position.f_82479_, position.f_82480_, position.f_82481_);
        entity.m_183634_();

        // Landing happens exactly on tick ZENSHIN_FALL, and falling is cleared first so the net is
        // spawned only once.
        if (this.fallTick >= ZENSHIN_FALL) {
            this.falling = null;
            this.hold(entity, target, level);
        }
    }

    private void hold(LivingEntity entity, LivingEntity target, ServerLevel level) {
        level.m_7967_(new NetWrapEntity(MissingProjectiles.NET_WRAP.get(), level, target,
            NetKind.STICKY, ZENSHIN_HOLD, entity, INSTANCE.get(),
            ZENSHIN_DAMAGE_PER_SECOND).heldBy(entity));
        // The fall animation is stopped before the hold animation starts, so the two never
        // overlap.
        this.animationComponent.stop(entity);
        this.animationComponent.start(entity, MissingAnimations.AMI_ZENSHIN_HOLD, ZENSHIN_HOLD);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 1.4F, 0.6F);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 1.2F, 0.8F);
    }

    /**
     * The reduction: a blow against a live net body comes off at
     * {@code 1 - REDUCTION}; everything else passes at full force.
     */
    private float onHurt(LivingEntity entity, IAbility ability, DamageSource source, float damage) {
        // Reduction applies only while the net body is active; any hit that is not a blow passes
        // through unchanged.
        if (!this.continuousComponent.isContinuous() || !isBlow(source)) {
            return damage;
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12641_, SoundSource.PLAYERS, 1F, 0.7F);

        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 chest = entity.m_20182_().m_82520_(0D, entity.m_20206_() * 0.6D, 0D);
            Vec3 fromAttacker = source.m_7270_();
            // Without a source position the offset is zero, and the knots fall back to the chest.
            Vec3 side = fromAttacker == null ? Vec3.f_82478_ : fromAttacker.m_82546_(chest).m_82542_(1D, 0D, 1D);
            // Guards against normalising a near-zero vector when the attacker is directly above or
            // below the chest.
            Vec3 knotAt = side.m_82556_() < 1.0E-4D
                ? chest
                : chest.m_82549_(side.m_82541_().m_82490_(entity.m_20205_() / 2D + 0.05D));
            AmiParticles.knots(serverLevel, knotAt, SizeScale.get(entity));
        }

        return damage * (float) (1D - REDUCTION);
    }

    /**
     * Every exclusion is checked before any inclusion, so a blade, Haki, tagged or elemental hit
     * is never a blow, even when it is also melee or carries a blow type.
     */
    public static boolean isBlow(DamageSource source) {
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);

        // unavoidable damage is never reduced
        if (handler.isUnavoidable())
            return false;
        // blades cut through the net
        if (handler.hasType(SourceType.SLASH))
            return false;
        // Haki-coated attacks are not reduced
        if (withHaki(source))
            return false;

        if (source.m_269533_(DamageTypeTags.f_268745_) || source.m_269533_(DamageTypeTags.f_268415_)
            || source.m_269533_(DamageTypeTags.f_268725_))
            return false;
        for (SourceElement element : NOT_A_BLOW) {
            if (handler.hasElement(element))
                return false;
        }

        // A sword held in the main hand marks a direct melee hit as a blade, but this does not
        // apply to indirect hits such as projectiles.
        boolean melee = source.m_276093_(DamageTypes.f_268566_) || source.m_276093_(DamageTypes.f_268464_);
        // a direct hit with a sword in hand is a blade even when it is not flagged as one
        if (melee && source.m_7639_() instanceof LivingEntity attacker
            && source.m_7640_() == attacker && ItemsHelper.isSword(attacker.m_21205_())) {
            return false;
        }

        // Bladeless melee hits and sources in this tag always count as blows;
        // anything else only when it carries one of the blow types.
        if (melee || source.m_269533_(DamageTypeTags.f_268524_))
            return true;

        for (SourceType type : BLOWS) {
            if (handler.hasType(type))
                return true;
        }

        return false;
    }

    /** Whether the hit carries Busoshoku Haki: on the projectile or on the attacker. */
    private static boolean withHaki(DamageSource source) {
        Entity direct = source.m_7640_();
        // For projectiles only the projectile's own Haki state counts; the shooter's Haki is not
        // checked.
        if (direct instanceof Projectile projectile) {
            return ProjectileExtrasCapability.get(projectile)
                .map(extras -> extras.isProjectileBusoshokuImbued() || extras.isProjectileBusoshokuShrouded())
                .orElse(false);
        }
        // Any other direct source counts as Haki only when it is a living entity with hardening or
        // imbuing active.
        return direct instanceof LivingEntity living
            && (HakiHelper.hasHardeningActive(living) || HakiHelper.hasImbuingActive(living));
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.AMI_AMI_TAIMO.get();
    }

    public float getContinuityHoldTime() {
        return HOLD_TIME;
    }

    public float getCooldownTicks() {
        // the longer the net body was held, the longer the cooldown
        return BASE_COOLDOWN + this.continuousComponent.getContinueTime();
    }

    /** The zenshin active mode; the key toggles no state, every press is one drop. */
    public enum Fall {
        BODY, ENEMY
    }
}
