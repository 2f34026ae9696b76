package com.garrezo.inomissing.abilities.shimashima;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.ShimaArmEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Arm Swarm: twelve small arms of ground rise one after another around where
 * the user aims. Each goes for one of the nearest creatures there, or for a
 * random spot when there are fewer creatures than arms, and every creature is
 * struck at most once.
 */
public class ArmSwarmAbility extends Ability
{
    /** Creatures this close to where the shima aimed are targeted by the arms. */
    private static final double RADIUS = 6D;
    /** How many arms one use raises. */
    private static final int ARMS = 12;

    private static final float DAMAGE = 14F;
    private static final float COOLDOWN = 300f;
    private static final double BLOW = 1.5D;

    /** Ticks over which the arms rise one after another. */
    private static final int SPREAD = 20;

    public static final RegistryObject<AbilityCore<ArmSwarmAbility>> INSTANCE = MissingRegistry.registerAbility("shima_arm_swarm", "Arm Swarm",
            (abilityLoc, abilityName) ->
            {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityLoc,
                        ImmutablePair.of("A field of small arms of ground rises where the user aims and they strike down on every creature there, each creature once. Hitting an arm while it is up hurts the user.", null),
                        ImmutablePair.of("Only while merged, anywhere on their land. The bigger the island the bigger and stronger they rise.", null));
                return new AbilityCore.Builder<>(abilityLoc, abilityName, AbilityCategory.DEVIL_FRUITS, ArmSwarmAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN, ShimaSize.topWait(COOLDOWN)),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(ShimaSize.top(DAMAGE))),
                                RangeComponent.getTooltip(6F, 36F, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shima_arm_swarm.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper(
                                (entity, core) -> new ProjectileAbilityWrapperGoal(entity, core).setMaxDistance(24F))
                        .build("inomissing");
            });

    public ArmSwarmAbility(AbilityCore<ArmSwarmAbility> core)
    {
        super(core);
        // The slot is greyed for players while unmerged; NPCs are kept out by the can-use check
        // below.
        GreyedSlots.unless(this, ShimaHelper.MERGED);

        this.addCanUseCheck(ShimaHelper.NPC_MERGED);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level) || ShimaHelper.refuseUnmerged(this, entity))
            return;

        Vec3 aim = ShimaHelper.aim(entity, null);
        Vec3 hit = aim != null ? ShimaHelper.ground(level, aim) : null;
        // Refused when there is no aim, no ground under it, the ground is not the user's land, or
        // protection forbids abilities there.
        if (hit == null || !ShimaHelper.onHisLand(entity, hit) || !AkumaProtection.canUseAbilityAt(level, BlockPos.m_274446_(hit), INSTANCE.get()))
        {
            IslandArmAbility.refuse(this, entity, "ability.inomissing.shima.not_his_land");
            return;
        }

        ShimaSize size = ShimaHelper.size(entity);
        double radius = RADIUS * size.scale;
        // The box is only a coarse first cut; the filter below keeps creatures within the true
        // horizontal circle of the scaled radius, and the height reach also grows with size.
        AABB box = new AABB(hit, hit).m_82377_(radius, 4D * size.scale, radius);
        List<LivingEntity> crowds = level.m_6443_(LivingEntity.class, box,
                e -> e != entity
                        && (e instanceof Player || e instanceof Mob)
                        && e.m_20182_().m_82546_(hit).m_165924_() <= radius
                        && AkumaAim.mayFight(entity, e, INSTANCE.get()));
        // Closest first: arm i goes for the i-th nearest creature, the
        // remaining arms rise at random spots.
        crowds.sort(Comparator.comparingDouble(e -> e.m_20238_(hit)));

        // Of the creatures already struck, a second arm hits none of them.
        Set<UUID> struck = new HashSet<>();

        for (int i = 0; i < ARMS; i++)
        {
            // Creature i is chosen now, from the list sorted nearest first, but where it stands is
            // read only when its arm rises, so an arm follows a creature that has moved.
            LivingEntity crowd = i < crowds.size() ? crowds.get(i) : null;

            // A random spot in the circle, used when the arm has no creature
            // or its creature is no longer alive.
            double angle = entity.m_217043_().m_188500_() * Math.PI * 2D;
            // The square root keeps random spots evenly spread over the circle's area; without it
            // they would bunch toward the middle.
            double dist = radius * Math.sqrt(entity.m_217043_().m_188500_());
            Vec3 spot = hit.m_82520_(Math.cos(angle) * dist, 0D, Math.sin(angle) * dist);
            float yaw = entity.m_217043_().m_188501_() * 360F;

            // Arms rise spread over about SPREAD ticks, never on the use tick itself: with 12 arms
            // over 20 ticks, arm 0 waits 1 tick, arm 6 waits 11 and arm 11 waits 19 (integer
            // division).
            int delay = 1 + (i * SPREAD) / ARMS;
            AkumaTickQueue.runIn(delay, () ->
            {
                // Skipped when the user died or stopped being merged before this arm's turn, so no
                // arm rises for someone who is no longer the island.
                if (!entity.m_6084_() || !ShimaHelper.isMerged(entity))
                    return;
                // The same struck set goes to every arm of this use, so a creature under several
                // arms is hit once only.
                rise(level, entity, crowd != null && crowd.m_6084_() ? crowd.m_20182_() : spot, yaw, size, struck);
            });
        }

        ShimaHelper.sound(level, entity, hit, SoundEvents.f_144206_, 2.0F, 0.9F);
        // The cooldown is scaled by island size and starts on the use tick, even though the arms
        // are still to rise.
        this.cooldownComponent.startCooldown(entity, COOLDOWN * size.wait);
    }

    /** Breaks the ground for one more arm, and strikes whoever stands under it. */
    private void rise(ServerLevel level, LivingEntity entity, Vec3 stands, float yaw, ShimaSize size, Set<UUID> struck)
    {
        // Four spots around the target, a quarter turn apart, are tried in turn
        // until one is usable ground on the user's land.
        float drawn = ShimaHelper.drawn(entity);
        // A local that hides the class RADIUS; it is how far from the target this arm breaks the
        // ground, scaled by how drawn the user is.
        double RADIUS = 1.710000067949295D * drawn;
        // If none of the four spots is usable ground on the user's land, this arm never rises and
        // strikes nobody.
        for (int i = 0; i < 4; i++)
        {
            float a = (yaw + 90F * i) * 0.017453292F;
            // The offset is turned by the random yaw plus a quarter turn each try; at yaw 0 the
            // first try lies straight along +Z.
            Vec3 place = stands.m_82492_(-Mth.m_14031_(a) * RADIUS, 0D, Mth.m_14089_(a) * RADIUS);
            place = ShimaHelper.ground(level, place);
            if (place == null || !ShimaHelper.onHisLand(entity, place) || !AkumaProtection.canUseAbilityAt(level, BlockPos.m_274446_(place), INSTANCE.get()))
                continue;

            ShimaArmEntity arm = new ShimaArmEntity(MissingProjectiles.SHIMA_ARM.get(), level);
            arm.makeSmall();
            // Risen facing the target.
            arm.raiseBy(entity, place, IslandArmAbility.yawOf(stands.m_82546_(place)), INSTANCE.get());
            level.m_7967_(arm);
            // The blow grows with how drawn the user is, and the damage with island power.
            arm.strike(DAMAGE * size.power, BLOW * drawn, struck);
            return;
        }
    }
}
