/*
 * Makes the user's mount attack with its own weapon. onUseEvent checks that there is a mount,
 * target picks a foe, and fire spawns projectiles or triggers an attack according to the mount's
 * type, returning the cooldown owed. A guardian beam and a melee strike that has to bound to the
 * foe first are not finished in fire. Instead they are stored in the static PENDING map keyed by
 * the mount's UUID, and tickPending plays them out on each call for that mount, drawing the beam,
 * firing it when its time is up, or striking once the mount is in reach.
 */
package com.garrezo.inomissing.abilities.norinori;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.ShulkerBullet;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

public class MountsWeaponsAbility extends Ability {
    /**
     * Shared by target and by the AI goal's maximum distance.
     */
    public static final float REACH = 16F;
    /**
     * Game ticks between the start of a guardian beam and its damage, added to the level's game
     * time.
     */
    public static final int BEAM = 40;
    /**
     * COOLDOWN is for most attacks and CREEPER_COOLDOWN is for an explosion; SHOVE is the damage
     * of the fallback strike for mounts that have no attack of their own.
     */
    private static final float COOLDOWN = 60F, CREEPER_COOLDOWN = 400F, SHOVE = 2F;
    /**
     * Game ticks a bounding mount has to reach its target before the pending strike is dropped
     * without hitting.
     */
    private static final int BOUND = 15;

    /**
     * The goal wrapper sets a minimum distance of 0 and a maximum of REACH, so an AI rider fires
     * from any range up to the reach.
     */
    public static final RegistryObject<AbilityCore<MountsWeaponsAbility>> INSTANCE = MissingRegistry.registerAbility("nori_mounts_weapons",
            "The Mount's Weapons", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MountsWeaponsAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                    ImmutablePair.of("While riding, the user makes their mount attack what they look at with its own weapon, "
                            + "a skeleton shoots, a blaze throws fireballs, a ghast its big fireball, a guardian fires its "
                            + "beam, a creeper blows up (the user is spared). Any other mount strikes with its own blow", null),
                    ImmutablePair.of("The damage is the mount's own", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/nori_mounts_weapons.png"))
            .addGoalWrapper((entity, core) -> new ProjectileAbilityWrapperGoal(entity, core)
                    .setMinDistance(0F).setMaxDistance(REACH))
            .build("inomissing"));

    /** Guardian beam or bounding strike still under way, keyed by the mount. */
    private record Pending(LivingEntity rider, LivingEntity target, long until, boolean beam) {
    }

    /**
     * Static, so it is shared by every instance, with at most one entry per mount; a new beam or
     * bound replaces the mount's old entry, and entries are removed in tickPending.
     */
    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    public MountsWeaponsAbility(AbilityCore<MountsWeaponsAbility> core) {
        super(core);
        this.addCanUseCheck((entity, ability) -> {
            // Not riding fails on the server; the client always passes.
            if (!entity.m_9236_().m_5776_() && NoriHelper.mountOf(entity) == null) {
                return Result.fail(Component.m_237115_("ability.inomissing.nori.not_riding"));
            }
            return Result.success();
        });
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The foe to attack within reach: a mob rider's own target, otherwise the first fightable one in sight.
     */
    @Nullable
    public static LivingEntity target(LivingEntity rider, Entity mount) {
        if (rider instanceof Mob mob) {
            // A mob rider uses its current target, rejected if that target is the mount itself or
            // is farther than REACH from the rider.
            var foe = mob.m_5448_();
            return foe != null && foe != mount && foe.m_20270_(rider) <= REACH ? foe : null;
        }
        // Anyone else takes the first creature in sight within a range sized to the rider,
        // excluding the mount and any that mayFight rejects.
        return AkumaTargeting.firstInSight(rider, AkumaTargeting.sizedRange(rider, REACH),
                candidate -> candidate != mount && AkumaAim.mayFight(rider, candidate, INSTANCE.get()));
    }

    private void onUseEvent(LivingEntity rider, IAbility ability) {
        if (!(rider.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The mount can be gone by the time of use, or may not be a living entity; either way a
        // short cooldown is set.
        if (!(NoriHelper.mountOf(rider) instanceof LivingEntity mount)) {
            this.cooldownComponent.startCooldown(rider, 10F);
            return;
        }
        // fire returns 0 when nothing was attacked, which becomes the no_foe message and a
        // cooldown of 10.
        float cooldown = fire(level, rider, mount, target(rider, mount));
        if (cooldown <= 0F) {
            if (rider instanceof Player player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.nori.no_foe"), true);
            }
            cooldown = 10F;
        }
        this.cooldownComponent.startCooldown(rider, cooldown);
    }

    /**
     * Fires the mount's own weapon and returns the cooldown owed, or 0 when there was nothing to attack.
     */
    public static float fire(ServerLevel level, LivingEntity rider, LivingEntity mount,
                             @Nullable LivingEntity target) {
        var muzzle = mount.m_146892_();
        // look is a unit vector from the mount's eyes to the target's eyes, or the rider's view
        // when there is no target, so blazes and ghasts still fire where the rider looks.
        var look = target != null ? target.m_146892_().m_82546_(muzzle).m_82541_() : rider.m_20154_();

        // Creepers, blazes and ghasts are handled before the null check on the target, so they
        // attack even with no foe.
        if (mount instanceof Creeper creeper) {
            creeper.m_32312_();
            return CREEPER_COOLDOWN;
        }
        if (mount instanceof Blaze blaze) {
            for (int i = 0; i < 3; i++) {
                // Offsets -0.08, 0 and 0.08 are added to x and subtracted from z, fanning the
                // three fireballs out. Each one spawns one step along look from the muzzle,
                // horizontally.
                double spread = (i - 1) * 0.08;
                var fireball = new SmallFireball(level, blaze, look.f_82479_ + spread, look.f_82480_, look.f_82481_ - spread);
                fireball.m_6034_(muzzle.f_82479_ + look.f_82479_, blaze.m_20227_(0.5) + 0.5, muzzle.f_82481_ + look.f_82481_);
                level.m_7967_(fireball);
            }
            level.m_5898_(null, 1018, blaze.m_20183_(), 0);
            return COOLDOWN;
        }
        if (mount instanceof Ghast ghast) {
            var fireball = new LargeFireball(level, ghast, look.f_82479_, look.f_82480_, look.f_82481_, ghast.m_32751_());
            // Spawned four steps along look, so it starts clear of the ghast's body.
            fireball.m_6034_(ghast.m_20185_() + look.f_82479_ * 4, ghast.m_20227_(0.5) + 0.5, ghast.m_20189_() + look.f_82481_ * 4);
            level.m_7967_(fireball);
            level.m_5898_(null, 1016, ghast.m_20183_(), 0);
            return COOLDOWN;
        }
        // Every remaining weapon needs a target; returning 0 makes onUseEvent show no_foe.
        if (target == null) {
            return 0F;
        }
        if (mount instanceof Guardian) {
            // No damage yet: the beam lands BEAM ticks later in tickPending, so a beam started at
            // game time 1000 fires at 1040.
            PENDING.put(mount.m_20148_(), new Pending(rider, target, level.m_46467_() + BEAM, true));
            level.m_5594_(null, mount.m_20183_(), SoundEvents.f_12001_, SoundSource.HOSTILE, 1F, 1F);
            return COOLDOWN;
        }
        if (mount instanceof Shulker shulker) {
            level.m_7967_(new ShulkerBullet(level, shulker, target, Direction.Axis.Y));
            shulker.m_5496_(SoundEvents.f_12417_, 2F, 1F);
            return COOLDOWN;
        }
        if (mount instanceof Evoker evoker) {
            fangs(level, evoker, target);
            return COOLDOWN;
        }
        if (mount instanceof RangedAttackMob mob) {
            // Any other mob with a ranged attack uses its own, with power 1.
            mob.m_6504_(target, 1F);
            return COOLDOWN;
        }
        // No ranged weapon: strike when in reach, otherwise bound towards the target and strike on arrival.
        if (inReach(mount, target)) {
            strike(rider, mount, target);
        }
        else {
            var leap = target.m_20182_().m_82546_(mount.m_20182_());
            // A horizontal unit vector scaled to the smaller of 1.2 and a quarter of the distance:
            // 8 blocks away gives 1.2 and 3 blocks gives 0.75. Vertical speed is 0.4 on the
            // ground, otherwise the current value is kept.
            var bound = leap.m_82542_(1, 0, 1).m_82541_().m_82490_(Math.min(1.2, leap.m_82553_() * 0.25));
            mount.m_20334_(bound.f_82479_, mount.m_20096_() ? 0.4 : mount.m_20184_().f_82480_, bound.f_82481_);
            mount.f_19864_ = true;
            PENDING.put(mount.m_20148_(), new Pending(rider, target, level.m_46467_() + BOUND, false));
        }
        return COOLDOWN;
    }

    private static boolean inReach(LivingEntity mount, LivingEntity target) {
        // A player mount reaches 3 plus half its width; any other mount reaches twice its width
        // plus half the target's width, with a floor of 2. For example, two mobs 0.6 wide give 1.2
        // + 0.3 = 1.5, raised to 2. Line of sight is also required.
        double reach = mount instanceof Player ? 3.0 + mount.m_20205_() / 2
                : mount.m_20205_() * 2 + target.m_20205_() / 2;
        return mount.m_20270_(target) <= Math.max(reach, 2.0) && mount.m_142582_(target);
    }

    private static void strike(LivingEntity rider, LivingEntity mount, LivingEntity target) {
        // Players use their own attack, mobs with an attack damage attribute use their own melee,
        // and anything else deals SHOVE through SizeRule and is pushed away horizontally by 0.6
        // with a lift of 0.2.
        mount.m_6674_(InteractionHand.MAIN_HAND);
        if (mount instanceof Player player) {
            player.m_5706_(target);
        }
        else if (mount instanceof Mob mob && mob.m_21051_(Attributes.f_22281_) != null) {
            mob.m_7327_(target);
        }
        else {
            SizeRule.hurt(rider, INSTANCE.get(), target, mount.m_269291_().m_269333_(mount), SHOVE);
            var shove = target.m_20182_().m_82546_(mount.m_20182_()).m_82542_(1, 0, 1).m_82541_();
            target.m_5997_(shove.f_82479_ * 0.6, 0.2, shove.f_82481_ * 0.6);
        }
    }

    private static void fangs(ServerLevel level, Evoker evoker, LivingEntity target) {
        // Angle from the evoker to the target, from atan2 of the z and x gaps. Sixteen fangs are
        // set 1.25 apart, from 1.25 out to 20, each with a delay equal to its index so the line
        // rolls outward, at the lower of the two foot heights.
        double angle = Mth.m_14136_(target.m_20189_() - evoker.m_20189_(), target.m_20185_() - evoker.m_20185_());
        double y = Math.min(target.m_20186_(), evoker.m_20186_());
        for (int i = 0; i < 16; i++) {
            double range = 1.25 * (i + 1);
            level.m_7967_(new EvokerFangs(level, evoker.m_20185_() + Math.cos(angle) * range, y,
                    evoker.m_20189_() + Math.sin(angle) * range, (float) angle, i, evoker));
        }
        evoker.m_5496_(SoundEvents.f_11862_, 1F, 1F);
    }

    /**
     * Plays out the pending beam or bounding strike of the given mount.
     */
    static void tickPending(LivingEntity mount) {
        var pending = PENDING.get(mount.m_20148_());
        // Returns on the client, or when the mount has nothing pending.
        if (pending == null || !(mount.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        var target = pending.target;
        boolean expired = level.m_46467_() >= pending.until;
        // If the target or mount has died, or the mount's rider is no longer the one who gave the
        // order, the entry is dropped without acting, so a beam whose rider dismounted never
        // fires.
        if (!target.m_6084_() || !mount.m_6084_() || NoriHelper.riderOf(mount) != pending.rider) {
            PENDING.remove(mount.m_20148_());
            return;
        }
        if (pending.beam) {
            // Redraw the beam every tick until it fires.
            var from = mount.m_146892_();
            var to = target.m_146892_();
            // Eleven particles at 1/12 to 11/12 along the line between the two pairs of eyes,
            // leaving out both ends.
            for (int step = 1; step < 12; step++) {
                var point = from.m_165921_(to, step / 12.0);
                level.m_8767_(ParticleTypes.f_123795_, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0, 0, 0, 0);
            }
            if (expired) {
                PENDING.remove(mount.m_20148_());
                // The beam hits only if the mount can still see the target, dealing two hurts
                // through SizeRule: 3 for an elder guardian or 1 otherwise, then the mount's
                // attack damage attribute.
                if (mount.m_142582_(target)) {
                    float damage = mount instanceof ElderGuardian ? 3F : 1F;
                    SizeRule.hurt(pending.rider, INSTANCE.get(), target, mount.m_269291_().m_269104_(mount, mount), damage);
                    SizeRule.hurt(pending.rider, INSTANCE.get(), target, mount.m_269291_().m_269333_(mount),
                            (float) mount.m_21133_(Attributes.f_22281_));
                }
            }
            return;
        }
        // A bounding mount strikes on the first call where it is in reach; once BOUND has run out,
        // the entry is dropped with no strike.
        if (inReach(mount, target)) {
            PENDING.remove(mount.m_20148_());
            strike(pending.rider, mount, target);
        }
        else if (expired) {
            PENDING.remove(mount.m_20148_());
        }
    }
}
