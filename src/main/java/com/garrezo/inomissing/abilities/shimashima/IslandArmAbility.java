package com.garrezo.inomissing.abilities.shimashima;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.ShimaArmEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Island Arm: a giant arm of ground rises beside where the user aims and
 * strikes down there, hitting every enemy around the blow. The arm has its
 * own health, and if it is broken the user loses part of their life.
 */
public class IslandArmAbility extends Ability
{
    static final Component STAT_ARM = MissingRegistry.stat("shima_arm_health", "Arm Health");
    static final Component STAT_BROKEN = MissingRegistry.stat("shima_piece_broken", "Life Lost if Broken");

    private static final float DAMAGE = 26F;

    /** Enemies within this of where the arm was sent are struck by it. */
    private static final double RADIUS = 2.5D;
    private static final float COOLDOWN = 160f;

    public static final RegistryObject<AbilityCore<IslandArmAbility>> INSTANCE = MissingRegistry.registerAbility("shima_island_arm", "Island Arm",
            (abilityLoc, abilityName) ->
            {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityLoc,
                        ImmutablePair.of("A giant arm of ground rises and strikes down where the user aims, hitting every enemy around the blow, then goes back into the ground. Hitting the arm while it is up hurts the user.", null),
                        ImmutablePair.of("Only while merged, anywhere on their land. The bigger the island the bigger and stronger it rises.", null));
                return new AbilityCore.Builder<>(abilityLoc, abilityName, AbilityCategory.DEVIL_FRUITS, IslandArmAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN, ShimaSize.topWait(COOLDOWN)),
                                (entity, ability) -> new AbilityStat.Builder(STAT_ARM, 30, (int) ShimaSize.top(30F)).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_BROKEN, 15).withUnit(Component.m_237113_("%")).build().getStatDescription(),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(ShimaSize.top(DAMAGE))),
                                RangeComponent.getTooltip((float) RADIUS, (float) RADIUS * 6F, RangeComponent.RangeType.AOE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shima_island_arm.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper(
                                (entity, core) -> new ProjectileAbilityWrapperGoal(entity, core).setMaxDistance(24F))
                        .build("inomissing");
            });

    public IslandArmAbility(AbilityCore<IslandArmAbility> core)
    {
        super(core);
        GreyedSlots.unless(this, ShimaHelper.MERGED);

        this.addCanUseCheck(ShimaHelper.NPC_MERGED);
        this.addUseEvent(this::onUseEvent);
    }

    /** The yaw that faces along the given direction. */
    static float yawOf(Vec3 dir)
    {
        // atan2 of -x and z, turned from radians to degrees, so that direction +Z gives yaw 0 and
        // -X gives yaw 90.
        return (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * 57.2957763671875D);
    }

    /**
     * The horizontal way from the user to where they aim; the way they look
     * when they are aiming at their own feet.
     */
    static Vec3 way(LivingEntity entity, Vec3 hit)
    {
        Vec3 dir = hit.m_82546_(entity.m_20182_()).m_82542_(1D, 0D, 1D);
        // Under half a block (squared length below 0.25) the aim is at the user's feet and its
        // direction means little, so the look direction is used instead.
        if (dir.m_82556_() < 0.25D)
        {
            Vec3 look = entity.m_20154_();
            dir = new Vec3(look.f_82479_, 0D, look.f_82481_);
        }
        // A look straight up or down leaves almost no horizontal part; +Z is then used so
        // normalising never divides by near zero.
        return dir.m_82556_() < 1.0E-4D ? new Vec3(0D, 0D, 1D) : dir.m_82541_();
    }

    /** Where to break the ground for an arm aimed at {@code hit}. */
    static Vec3 beside(ServerLevel level, LivingEntity entity, Vec3 hit, double dist)
    {
        Vec3 dir = IslandArmAbility.way(entity, hit);
        // A quarter turn of the way gives a side of the aim, picked at random so the arm rises
        // left or right.
        dir = new Vec3(-dir.f_82481_, 0D, dir.f_82479_).m_82490_(entity.m_217043_().m_188499_() ? 1D : -1D);

        // One side of the aim, then the other, then the side toward the user,
        // until one of them has ground.
        Vec3[] ways = {dir, dir.m_82548_(), IslandArmAbility.way(entity, hit).m_82548_()};
        for (Vec3 way : ways)
        {
            Vec3 place = hit.m_82549_(way.m_82490_(dist));
            place = ShimaHelper.ground(level, place);
            if (place != null)
                return place;
        }
        // Null when none of the three spots has ground; the caller refuses the use.
        return null;
    }

    /** Tells the user why the ability failed and puts it on a short cooldown. */
    static void refuse(Ability ability, LivingEntity entity, String message)
    {
        WyHelper.sendMessage(entity, Component.m_237115_(message));
        // Ten ticks of cooldown only keep a held key from repeating the refusal each tick; it does
        // not stand for the full cooldown.
        ability.getComponent(ModAbilityComponents.COOLDOWN.get()).ifPresent(cd -> cd.startCooldown(entity, 10f));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        if (!(entity.m_9236_() instanceof ServerLevel level) || ShimaHelper.refuseUnmerged(this, entity))
            return;

        Vec3 hit = ShimaHelper.aim(entity, null);
        if (hit == null || !ShimaHelper.onHisLand(entity, hit))
        {
            IslandArmAbility.refuse(this, entity, "ability.inomissing.shima.not_his_land");
            return;
        }

        ShimaSize size = ShimaHelper.size(entity);
        float scale = ShimaHelper.drawn(entity);

        // To one side of the aim point, so the arm strikes down onto it.
        Vec3 spot = IslandArmAbility.beside(level, entity, hit, 5.7D * scale);
        // Protection is checked where the arm rises, not at the aim point it strikes.
        if (spot == null || !AkumaProtection.canUseAbilityAt(level, BlockPos.m_274446_(spot), INSTANCE.get()))
        {
            IslandArmAbility.refuse(this, entity, "ability.inomissing.shima.not_his_land");
            return;
        }

        ShimaArmEntity arm = new ShimaArmEntity(MissingProjectiles.SHIMA_ARM.get(), level);
        arm.raiseBy(entity, spot, IslandArmAbility.yawOf(hit.m_82546_(spot)), INSTANCE.get());
        level.m_7967_(arm);
        // The arm is recorded on the user, who is then hurt if it is broken while up.
        ShimaHelper.setArm(entity, arm);

        // Strikes around the aim point, at its height.
        arm.strike(DAMAGE * size.power, RADIUS * scale);
        // The blow lands at the aim's height, not at the height of the spot where the arm rose.
        arm.strikeAt(hit.f_82480_);

        ShimaHelper.sound(level, entity, spot, SoundEvents.f_144206_, 2.0F, 0.5F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN * size.wait);
    }
}
