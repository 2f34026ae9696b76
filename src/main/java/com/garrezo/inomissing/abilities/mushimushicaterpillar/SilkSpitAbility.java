/*
 * Implements a short channelled spit that fires silk projectiles once the channel reaches
 * SPIT_TICK. A use starts an 8-tick continuity. The spat flag keeps the shot to one volley per
 * channel, and the cooldown starts when the channel ends. An awakened user fires SHOTS_AWAKENED
 * projectiles in a fan, each carrying the longer silk duration. Otherwise the user fires one
 * straight shot. spit builds each projectile, sizes it through AkumaSpawnSize and launches it
 * along the user's rotation plus a yaw offset.
 */
package com.garrezo.inomissing.abilities.mushimushicaterpillar;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.projectiles.SilkSpitProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Mushi Mushi no Mi: Model Caterpillar
 *
 * <p>Caterpillar — {@code caterpillar_silk_spit}.</p>
 *
 * <p>The user spits a shot of silk that slows the enemy it hits. On the
 * ground — or against a wall — it leaves a sticky silk block for a while.
 * Awakened users spit three shots in a fan, and their silk lasts longer.</p>
 */
public class SilkSpitAbility extends Ability
{
    /**
     * Channel length in ticks, 0.4 s at 20 ticks per second.
     */
    public static final int TICKS = 8;
    /**
     * Continue time at which the volley fires, midway through the channel.
     */
    public static final int SPIT_TICK = 4;
    public static final float REACH = 12.0F;
    public static final float DAMAGE = 6.0F;
    public static final int SLOW = 80;
    /**
     * Tick values are divided by 20 for the seconds tooltip, so 100 ticks shows as 5 s and 160
     * ticks as 8 s.
     */
    public static final int SILK_TICKS = 100; // how long the block set down on the ground lasts
    /** Awakened: how long the silk block lasts. */
    public static final int SILK_TICKS_AWAKENED = 160;
    /** Awakened: shots fired in a fan. */
    public static final int SHOTS_AWAKENED = 3;
    /**
     * Degrees between neighbouring fan shots. With three shots, (shot - 1) × 15 gives yaw offsets
     * of -15, 0 and +15.
     */
    public static final float FAN = 15.0F;

    /**
     * Launch speed passed to the shoot call; the spread there is zero, so shots fly exactly along
     * the computed angle.
     */
    private static final float SPEED = 1.0F;
    /**
     * Starts only from the end event, after the full channel.
     */
    private static final float COOLDOWN = 120.0F;
    private static final net.minecraft.network.chat.Component STAT_SILK = MissingRegistry.stat("silk_spit_silk", "Silk Block Lasts");
    private static final net.minecraft.network.chat.Component STAT_SHOTS = MissingRegistry.stat("silk_spit_shots", "Shots");

    /**
     * Registers the ability with its tooltip lines. The ProjectileAbilityWrapperGoal lets mobs use
     * it, capped at REACH distance.
     */
    public static final RegistryObject<AbilityCore<SilkSpitAbility>> INSTANCE = MissingRegistry.registerAbility(
            "caterpillar_silk_spit", "Silk Spit", (id, name) -> {
                var desc = AbilityHelper.registerDescriptionText("inomissing", id, ImmutablePair.of(
                        "The user spits a shot of silk that slows the enemy it hits. On the ground or a wall it leaves a sticky silk block for a while.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SilkSpitAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                Awakened.stat(STAT_SHOTS, 1.0F, SHOTS_AWAKENED, null),
                                Awakened.stat(STAT_SILK, SILK_TICKS / (float) 20, SILK_TICKS_AWAKENED / (float) 20, net.minecraft.network.chat.Component.m_237113_("s")),
                                AkumaSourceTooltip.iconless())
                        .setSourceType(SourceType.PHYSICAL)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/caterpillar_silk_spit.png"))
                        .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core)
                                .setMaxDistance(REACH))
                        .build("inomissing");
            });

    /**
     * Has no start event, so the cooldown begins only when the 8-tick channel finishes.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> cooldownComponent.startCooldown(entity, COOLDOWN));
    /**
     * Cleared on use and set when the volley fires, so later ticks of the same channel don't fire
     * again.
     */
    private boolean spat;

    public SilkSpitAbility(AbilityCore<SilkSpitAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent);
        // The ability can be used in any caterpillar form.
        this.addCanUseCheck(CaterpillarHelper.ANY_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Ignores a use while a channel is running, so it can't reset spat and fire a second
        // volley in one cast.
        if (this.continuousComponent.isContinuous())
            return;

        this.spat = false;
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    /**
     * Spits once the channel reaches {@link #SPIT_TICK}.
     */
    private void onTick(LivingEntity entity, IAbility ability)
    {
        // Returns before SPIT_TICK, after the volley, and on the client, where the level is not a
        // ServerLevel; projectiles are spawned only server-side.
        if (this.spat || this.continuousComponent.getContinueTime() < SPIT_TICK
                || !(entity.m_9236_() instanceof ServerLevel level))
            return;
        // The flag is set before spawning, so ticks later in this channel return early even if
        // spawning goes wrong.
        this.spat = true;

        // Awakened users fire three shots in a fan.
        if (Awakened.isAwakened(entity))
            for (int shot = 0; shot < SHOTS_AWAKENED; shot++)
                spit(level, entity, (shot - (SHOTS_AWAKENED - 1) / 2.0F) * FAN, SILK_TICKS_AWAKENED);
        else
            spit(level, entity, 0.0F, SILK_TICKS);
        // The sound plays once per volley, not once per projectile.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12432_, SoundSource.PLAYERS, 0.8F, 1.6F);
    }

    /**
     * Fires one silk shot, turned by {@code yawOffset} degrees.
     *
     * @param silkTicks how long the silk block it leaves lasts
     */
    void spit(ServerLevel level, LivingEntity entity, float yawOffset, int silkTicks)
    {
        // The projectile gets the raw DAMAGE and the chosen silk duration, and the AkumaSpawnSize
        // wrapper sizes it from the user and this ability.
        SilkSpitProjectile shot = (SilkSpitProjectile) AkumaSpawnSize.sized(new SilkSpitProjectile(MissingProjectiles.SILK_SPIT.get(),
                level, entity, this, DAMAGE, silkTicks), entity, this);
        // The shot is aimed from the user's two rotation values, with yawOffset added to the
        // second, and uses zero inaccuracy.
        shot.m_37251_(entity, entity.m_146909_(), entity.m_146908_() + yawOffset, 0.0F, SPEED, 0.0F);
        // Adds the shot to the level; without this it would never appear or move.
        level.m_7967_(shot);
    }
}
