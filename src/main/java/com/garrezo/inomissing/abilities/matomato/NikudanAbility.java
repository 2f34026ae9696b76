package com.garrezo.inomissing.abilities.matomato;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Nikudan: the user touches a nearby creature and sends it flying at the mark
 * of the hand in use; both are hurt when it lands.
 */
public class NikudanAbility extends GestureCastAbility {

    /**
     * Base damage before scaling. Each landing multiplies the scaled value by the flight force, so
     * the creature thrown and the one it hits take the same amount.
     */
    public static final float DAMAGE = 6.0F;
    private static final float COOLDOWN = 300F;
    /**
     * Length of the cast pose. It is also the short cooldown used when a press finds nothing to
     * throw.
     */
    private static final int POSE_TICKS = 10;
    private static final int KEY_TICK = 6;
    private static final Component STAT_TOUCH = MissingRegistry.stat("mato_touch_reach", "Touch Reach");
    private static final Component UNIT_BLOCKS = Component
            .m_237115_(MissingRegistry.registerAbilityName("stat.unit.blocks", "blocks"));

    public static final RegistryObject<AbilityCore<NikudanAbility>> INSTANCE = MissingRegistry.registerAbility("mato_nikudan",
            "Nikudan",
            (name, id) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
                        Pair.of("The user touches a creature next to them and it flies at the mark of the hand in use. Both get hurt when it lands, harder the farther it flew. A wall on the way stops it. Players and bosses can't be thrown", null));
                return new AbilityCore.Builder<>(name, id, AbilityCategory.DEVIL_FRUITS, NikudanAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                (entity, ability) -> new AbilityStat.Builder(STAT_TOUCH,
                                        3.0F)
                                        .withUnit(UNIT_BLOCKS).build().getStatDescription(),
                                MatoHelper.rangeLine(),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/mato_nikudan.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper((mob, ability) -> new OneShotGoals.CloseMelee<>(mob, ability)
                                .setActivationDistance(24.0F))
                        .build("inomissing");
            });

    private final DealDamageComponent dealDamageComponent;

    public NikudanAbility(AbilityCore<NikudanAbility> core) {
        super(core, MissingAnimations.MATO_NIKUDAN, POSE_TICKS, KEY_TICK);
        this.dealDamageComponent = new DealDamageComponent(this);

        this.addComponents(this.animationComponent, this.castComponent, this.dealDamageComponent);
        MatoHelper.needsMark(this);

        // Mobs only use it when there is something within reach to throw.
        this.addCanUseCheck((entity, ability) -> {
            // Runs the same target search a press would, so a mob never starts the pose only to
            // find nothing to throw.
            if (entity instanceof Mob && !entity.m_9236_().m_5776_() && thrown(entity, this.getCore()) == null)
                return Result.fail(null);
            return Result.success();
        });
    }

    /**
     * Whether a creature can be thrown: not the user, alive, not an armor stand,
     * not a strong body, not already in flight, in a place where abilities may be
     * used, one the user may fight, and not a pet owned by someone else.
     */
    private static boolean throwable(LivingEntity entity, LivingEntity candidate, AbilityCore<?> core) {
        // The user and dead creatures are rejected first, before the more costly protection and
        // fight checks.
        if (candidate == entity || !candidate.m_6084_()) return false;
        if (candidate instanceof ArmorStand) return false;
        if (StrongBodies.is(candidate)) return false;
        if (MatoShots.flying(candidate)) return false;
        if (!AkumaProtection.canUseAbilityAt(candidate, core)) return false;
        if (!AkumaAim.mayFight(entity, candidate, core)) return false;
        // A pet with no owner, or one owned by the user, can still be thrown. Only pets owned by
        // someone else are refused.
        return !(candidate instanceof OwnableEntity owned && owned.m_21805_() != null
                && !owned.m_21805_().equals(entity.m_20148_()));
    }

    /**
     * What a press would throw: for a mob the nearest throwable creature within
     * reach, for anyone else the first throwable creature in sight within reach.
     */
    @Nullable
    public static LivingEntity thrown(LivingEntity entity, AbilityCore<?> core) {
        // The 3-block base reach matches the Touch Reach stat in the tooltip, sized to the user.
        double range = AkumaTargeting.sizedRange(entity, 3.0F);
        if (entity instanceof Mob) {
            // A mob never picks the creature its mark is homing on.
            LivingEntity notMark = MatoMarks.homing(entity);
            // The box is grown by the full reach, then each candidate is tested by distance plus
            // half its width. Large creatures count while their edge is in reach: with a reach of
            // 3 and a width of 2, a centre up to 4 blocks away qualifies.
            return entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(range),
                    candidate -> candidate != notMark
                            && throwable(entity, candidate, core)
                            && candidate.m_20270_(entity) <= range + candidate.m_20205_() * 0.5)
                    .stream().min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
                    .orElse(null);
        }
        // This path does not skip the mark, so a press can return the mark itself. The cast treats
        // that as nothing to throw.
        return AkumaTargeting.firstInSight(entity, (float) range, candidate -> throwable(entity, candidate, core));
    }

    @Override
    protected void cast(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
            return;

        // Without a reachable mark the cast ends with no cooldown at all.
        LivingEntity mark = MatoHelper.reachableMark(entity, this);
        if (mark == null) return;

        LivingEntity target = thrown(entity, this.getCore());
        // Nothing to throw, or only the mark itself: a short cooldown instead of the full one.
        if (target == null || target == mark) {
            if (entity instanceof Player player)
                player.m_5661_(Component.m_237115_("ability.inomissing.mato.nothing_to_throw"), true);
            // A 10-tick cooldown instead of the full 300 lets the user retry soon after a miss.
            this.cooldownComponent.startCooldown(entity, (float) POSE_TICKS);
            return;
        }

        MatoShots.send(target, entity, mark, this);
        level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(),
                target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(), 8, 0.3, 0.3, 0.3, 0.1);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.0F, 0.8F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Landing damage, scaled by how far the creature flew. */
    private float hit(double flown) {
        return AkumaAbilityHelper.scaledDamage(DAMAGE) * MatoHelper.force(flown);
    }

    /**
     * The thrown creature lands on the one it was sent at. Both are hurt; the one
     * hit is knocked on along the flight line and the thrown one bounces back.
     */
    void impact(LivingEntity user, LivingEntity flesh, LivingEntity wall, double flown, ServerLevel level) {
        float damage = this.hit(flown);
        // The y part is zeroed so the knockback direction stays level however high the two
        // creatures are.
        Vec3 outward = wall.m_20182_().m_82546_(flesh.m_20182_()).m_82542_(1.0, 0.0, 1.0);
        // When the two are almost on the same spot (squared length under 0.0001), normalizing
        // would be undefined, so a fixed x direction is used.
        Vec3 away = outward.m_82556_() > 1.0E-4 ? outward.m_82541_() : new Vec3(1, 0, 0);

        // Knocked away only if the user may fight it and the hit lands.
        if (AkumaAim.mayFight(user, wall, this.getCore())
                && AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, user, wall, damage)) {
            // Pushed 1 block per tick along the flight line and 0.4 up, only when the hit actually
            // landed.
            wall.m_20334_(away.f_82479_ * 1.0, 0.4, away.f_82481_ * 1.0);
            wall.f_19864_ = true;
        }
        AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, user, flesh, damage);
        // The thrown creature rebounds at 0.3 against the flight line with 0.3 lift, even if its
        // own damage did not land.
        flesh.m_20256_(away.m_82490_(-0.3).m_82520_(0.0, 0.3, 0.0));
        flesh.f_19864_ = true;

        level.m_8767_(ParticleTypes.f_123813_, wall.m_20185_(), wall.m_20186_() + wall.m_20206_() * 0.5,
                wall.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
        level.m_5594_(null, wall.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.2F, 0.7F);
    }

    /** The thrown creature hit a wall on the way: only it is hurt. */
    void crash(LivingEntity user, LivingEntity flesh, double flown) {
        // A wall crash uses the same distance-scaled damage as a landing, but only the thrown
        // creature takes it.
        float damage = this.hit(flown);
        AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, user, flesh, damage);
    }
}
