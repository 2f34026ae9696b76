/*
 * Gives a devil-fruit ability in which the user channels briefly and then spits one venom
 * projectile. Using it starts a 16-tick continuity, and from tick SPIT_AT onward each tick asks
 * spit to fire. The end event asks once more and then starts the cooldown. The spat flag is shared
 * between these calls, so each channel launches exactly one projectile, and only on the server.
 */
package com.garrezo.inomissing.abilities.hebihebikingcobra;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.entities.projectiles.ModokuProjectile;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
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
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Modoku: the user spits a corrosive purple venom projectile that poisons the enemy it
 * hits and corrodes its armor; a miss leaves a cloud of poison smoke.
 */
public class ModokuAbility extends Ability {
    /** Damage of the venom. */
    public static final float DAMAGE = 10.0F;
    /**
     * Shown in the tooltip and used as the AI goal's maximum distance.
     */
    public static final float RANGE = 20.0F;
    /**
     * Passed to the projectile component when the spit is shot.
     */
    private static final float SPEED = 2.0F;
    public static final int LIFE = 10;
    /** Poison duration on a hit, ticks. */
    public static final int POISON_TICKS = 100;
    /** Corrosion duration on a hit, ticks. */
    public static final int CORRODE_TICKS = 120;
    /** A miss leaves a lingering cloud of poison smoke: radius. */
    public static final float CLOUD_RADIUS = 3.0F;
    /** ...which last this many ticks (6 seconds). */
    public static final int CLOUD_TICKS = 120;

    /** Cooldown after the spit. */
    private static final float COOLDOWN = 200.0F;

    /**
     * If the tick event never reaches SPIT_AT before the channel stops, the end event still fires
     * the spit.
     */
    public static final int SPIT_TICKS = 16; // channel: the spit leaves at tick SPIT_AT
    public static final int SPIT_AT = 7;
    /**
     * Tooltip labels for the advanced description stats built in INSTANCE.
     */
    private static final Component STAT_RANGE = MissingRegistry.stat("modoku_range", "Spit Range");
    private static final Component STAT_POISON = MissingRegistry.stat("modoku_poison", "Poison II");
    private static final Component STAT_CORRODED = MissingRegistry.stat("modoku_corroded",
            "Armor Corroded");
    private static final Component STAT_CLOUD = MissingRegistry.stat("modoku_cloud", "Smoke Cloud on a Miss");
    /**
     * The advanced lines convert ticks to seconds with integer division: POISON_TICKS 100 / 20
     * shows 5s, and CLOUD_TICKS 120 / 20 shows 6s. The corrosion line is a literal 20 with a "-"
     * sign and a "%" unit. The AI wrapper treats the ability as a projectile usable up to RANGE.
     */
    public static final RegistryObject<AbilityCore<ModokuAbility>> INSTANCE = MissingRegistry
            .registerAbility("modoku", "Modoku", (id, core) -> new AbilityCore.Builder<>(
                    id, core, AbilityCategory.DEVIL_FRUITS, ModokuAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing",
                                    id,
                                    Pair.of("The user spits a corrosive purple venom where they look. The "
                                            + "enemy it hits is poisoned and its armor corroded. If it "
                                            + "misses, it leaves a cloud of poison smoke", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    DealDamageComponent.getTooltip(
                                            AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                    (e, a) -> new AbilityStat.Builder(STAT_RANGE, RANGE)
                                            .withUnit(Component.m_237113_(" blocks"))
                                            .build().getStatDescription(),
                                    (e, a) -> new AbilityStat.Builder(STAT_POISON,
                                            POISON_TICKS / 20).withUnit(Component.m_237113_("s"))
                                            .build().getStatDescription(),
                                    (e, a) -> new AbilityStat.Builder(STAT_CORRODED,
                                            20)
                                            .withSign("-").withUnit(Component.m_237113_("%"))
                                            .build().getStatDescription(),
                                    (e, a) -> new AbilityStat.Builder(STAT_CLOUD,
                                            CLOUD_TICKS / 20).withUnit(Component.m_237113_("s"))
                                            .build().getStatDescription(),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing",
                                    "textures/abilities/modoku.png"))
                            .setSourceHakiNature(SourceHakiNature.SPECIAL)
                            .setSourceType(SourceType.PROJECTILE)
                            .addGoalWrapper((e, a) -> new ProjectileAbilityWrapperGoal(e, a)
                                    .setMaxDistance(RANGE))
                            .build("inomissing"));

    /**
     * Each shoot call runs this factory, which builds a new ModokuProjectile in the user's level
     * and gives it the user and this ability instance.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this,
            entity -> new ModokuProjectile(entity.m_9236_(), entity, this));
    /** The spit leaves SPIT_AT ticks into the channel. */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent((entity, a) -> {
                // This stays true on every tick from SPIT_AT to the end, so spit is called
                // repeatedly, and only its spat guard keeps it to one projectile.
                if (this.continuousComponent.getContinueTime() >= SPIT_AT) {
                    spit(entity);
                }
            })
            .addEndEvent((entity, a) -> {
                // If the tick event already spat, this call returns at once; otherwise it launches
                // here. Either way the cooldown starts only when the channel ends, not when the
                // ability is used.
                spit(entity); // be sure it leaves
                cooldownComponent.startCooldown(entity, COOLDOWN);
            });
    /**
     * One-shot guard for the current channel: cleared in onUseEvent and set in spit. It is never
     * set on the client, because spit returns before reaching it there.
     */
    private boolean spat;

    /**
     * Both components must be registered so the continuity ticks and the projectile component is
     * available to spit.
     */
    public ModokuAbility(AbilityCore<ModokuAbility> core) {
        super(core);
        this.addComponents(this.projectileComponent, this.continuousComponent);
        this.addCanUseCheck(CobraHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Using the ability again mid-channel does nothing, so it cannot restart the timer or
        // clear spat before the spit.
        if (continuousComponent.isContinuous())
            return;
        // Must be cleared before the channel starts, or a projectile spat on the previous use
        // would block this one.
        spat = false;
        continuousComponent.startContinuity(entity, SPIT_TICKS); // locks until the spit is done
        // A null player plays the sound to everyone nearby, including the user.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11789_,
                SoundSource.PLAYERS, 0.8F, 0.7F);
    }

    private void spit(LivingEntity entity) {
        // Client-side calls stop here, so the projectile, sound and particles come only from the
        // server.
        if (spat || !(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Set before shooting, so any later call in the same channel returns at the guard.
        spat = true;
        this.projectileComponent.shoot(entity, SPEED, 0.0F);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12098_,
                SoundSource.PLAYERS, 1.2F, 0.6F);
        // Eye position plus the look vector scaled by 0.8; for example, eyes at (0, 65.6, 0)
        // looking along +X give a muzzle at (0.8, 65.6, 0).
        Vec3 muzzle = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(0.8));
        // Emits 8 venom particles at the muzzle, passing 0.15 for each axis and 0.05 as the last
        // value.
        ParticleBursts.burst(level, MissingParticles.COBRA_VENOM, muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_, 8, 0.15, 0.15,
                0.15, 0.05);
    }
}
