/*
 * Runs a timed, toggleable aura that grows the projectiles of the user and its allies while they
 * fly inside a sphere around the user. A use starts the continuous component for TICKS, or stops
 * it if it is already running. At the start a ring of glints marks the edge, each server tick
 * finds the matching projectiles and passes them to grow, and at the end the long cooldown begins.
 * grow tags each projectile with IkuHelper.GROWN, which keeps it from being grown twice and lets
 * IkuEvents.onHurt raise its damage. The radius is worked out again each tick from the user
 * through SizeRule.
 */
package com.garrezo.inomissing.abilities.ikuiku;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Iku-Iku no Mi — Territory. While active, every projectile of the user or an ally that flies within
 * the radius around the user is grown once: twice as big, and hitting harder (see {@link IkuEvents#onHurt}).
 * Enemy projectiles stay as they are. Using it again ends it.
 *
 * <p>The radius scales with the user's size through {@link SizeRule}.
 */
public class TerritoryAbility extends Ability
{
    /**
     * Base radius before SizeRule scaling. The tooltip shows this unscaled value.
     */
    public static final double RADIUS = 16.0;
    /**
     * 20 * 20 = 400 ticks, passed to startContinuity and shown in the tooltip.
     */
    public static final int TICKS = 20 * 20;

    /**
     * Started only in onEnd, so the cooldown runs from when the territory ends, not from when it
     * began.
     */
    private static final float COOLDOWN = 600.0F;

    private static final Component STAT_GROWTH = MissingRegistry.stat("iku_growth", "Growth");
    private static final Component STAT_DAMAGE = MissingRegistry.stat("iku_grown_damage", "Grown Damage");

    public static final RegistryObject<AbilityCore<TerritoryAbility>> INSTANCE = MissingRegistry.registerAbility("iku_territory", "Territory", (name, id) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                ImmutablePair.of("Everything the user and their allies throw or shoot grows as soon as it flies in the user's territory around them. "
                        + "A grown arrow or shot is twice as big, flies further and hits harder", null),
                ImmutablePair.of("Shots of enemies stay as they are. Use it again to end it", null));

        return new AbilityCore.Builder<TerritoryAbility>(name, id, AbilityCategory.DEVIL_FRUITS, TerritoryAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(TICKS),
                        RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                        (entity, ability) -> new AbilityStat.Builder(STAT_GROWTH, IkuHelper.GROWTH).withUnit(Component.m_237113_("x")).build().getStatDescription(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_DAMAGE, IkuHelper.GROWN_DAMAGE).withUnit(Component.m_237113_("x")).build().getStatDescription())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/iku_territory.png"))
                .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                .build("inomissing");
    });

    /** The territory's radius, scaled by the user's size. */
    public static double radius(LivingEntity entity)
    {
        // Called at start and on every tick, so a change in the user's size changes the radius
        // while the territory is active.
        return SizeRule.reach(entity, INSTANCE.get(), RADIUS);
    }

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
        .addStartEvent(this::onStart)
        .addTickEvent(this::onTick)
        .addEndEvent(this::onEnd);

    public TerritoryAbility(AbilityCore<TerritoryAbility> core)
    {
        super(core);

        this.addComponents(this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // A use while the territory is active ends it early. Otherwise the use starts it for
        // TICKS.
        if (this.continuousComponent.isContinuous())
            this.continuousComponent.stopContinuity(entity);
        else
            this.continuousComponent.startContinuity(entity, TICKS);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        if (entity.m_9236_() instanceof ServerLevel level)
        {
            // A dense 64-point ring at the start. Each tick later redraws a sparser one.
            IkuHelper.edge(level, entity, radius(entity), 64);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_276532_, SoundSource.PLAYERS, 1.0F, 0.6F);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        double radius = radius(entity);
        // The centre sits at half the user's height. The query box is a cube of half-size radius
        // around it, and the filter then keeps only shots inside the sphere by squared distance.
        // With radius 16 that limit is 256, so a shot at the box corner (16, 16, 16 away, squared
        // 768) is left out. Shots already flagged GROWN are skipped.
        Vec3 center = entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0);

        // Grow each not yet grown shot of the user or an ally inside the territory; enemy shots stay as they are.
        for (Projectile shot : level.m_6443_(Projectile.class, new AABB(center, center).m_82400_(radius),
                p -> !p.getPersistentData().m_128471_(IkuHelper.GROWN)
                        && p.m_20182_().m_82557_(center) <= radius * radius
                        && IkuHelper.isOurs(entity, p.m_19749_())))
        {
            // Shots with no owner never reach here, because isOurs is false for a null owner.
            grow(level, shot);
        }

        // On every 20th tick of the user's tick counter, a 12-point ring redraws the edge.
        if (entity.f_19797_ % 20 == 0)
            IkuHelper.edge(level, entity, radius, 12);
    }

    /** Marks the shot as grown, enlarges it in flight and plays the growing effects. */
    public static void grow(ServerLevel level, Projectile shot) {
        // The flag is stored in the shot's persistent data. The tick filter uses it to skip the
        // shot from then on, and IkuEvents.onHurt uses it to multiply the shot's damage by 1.5.
        shot.getPersistentData().m_128379_(IkuHelper.GROWN, true);
        // Scales the shot by GROWTH, 2.0, while it is in flight.
        AkumaSpawnSize.growInFlight(shot, IkuHelper.GROWTH);
        // The glint spread follows the shot's size plus 0.3, e.g. a shot 0.5 wide gives a 0.8
        // spread.
        IkuHelper.glints(level, shot.m_20185_(), shot.m_20186_() + shot.m_20206_() * 0.5,
                shot.m_20189_(), shot.m_20205_() + 0.3, shot.m_20206_() + 0.3, 4);
        level.m_5594_(null, shot.m_20183_(), SoundEvents.f_144053_, SoundSource.PLAYERS, 0.6F, 0.7F);
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        // Runs when the territory ends, whether the TICKS run out or a second use stops it.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
