/*
 * Implements a devil-fruit ability that freezes the valid creatures in a forward cone in front of
 * the user for a few seconds. The registered core supplies the descriptions, tooltips and icon,
 * plus a projectile-style goal for mob users. Each instance owns an animation component and sends
 * its use event to onUseEvent. On the server, onUseEvent gathers targets from a box around the
 * user, filters them through touched and a fight check, and hands each one to daze. daze is public
 * and static, so it can be used on its own. Particles, a sound, the animation and the full
 * cooldown follow whether or not anyone was hit.
 */
package com.garrezo.inomissing.abilities.memomemo;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Memories Fil: Flashback - threads go from the palms into the heads of the
 * enemies in front and let them live an old memory again. For a while they
 * stand still and can't move, hit or use abilities. They don't get a memory
 * film.
 */
public class MemoriesFilFlashbackAbility extends Ability {

    /**
     * Passed both to the tooltip and to startCooldown in onUseEvent, so the shown cooldown and the
     * real one stay the same.
     */
    private static final float COOLDOWN = 280F;
    /**
     * Base reach before AkumaTargeting.sizedRange scales it for the user; it is also the tooltip
     * value and the mob goal's maximum distance.
     */
    private static final float RANGE = 8.0F;
    /**
     * Minimum dot product between the user's look direction and the unit vector to a target: 0.82
     * lets in targets within roughly 35 degrees of the look line, so one straight ahead scores 1.0
     * and passes, and one at a right angle scores 0 and fails.
     */
    private static final double CONE = 0.82;

    /**
     * Length of both effects and of the mob blinding; the tooltip shows DAZE_TICKS / 20 with
     * integer division, so 60 reads as 3 s.
     */
    public static final int DAZE_TICKS = 60;

    private static final Component STAT_DAZE =
            MissingRegistry.stat("memo_daze_time", "Lost in Memories");

    public static final RegistryObject<AbilityCore<MemoriesFilFlashbackAbility>> INSTANCE =
            MissingRegistry.registerAbility("memo_flashback", "Memories Fil Flashback",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MemoriesFilFlashbackAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    Pair.of("The user sends threads from their palms to the enemies in front. The touched"
                                            + " enemies live old memories again and stand still for a moment, they can't"
                                            + " move, hit or use abilities.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                                    AkumaSourceTooltip.iconless(),
                                    (entity, ability) -> new AbilityStat.Builder(STAT_DAZE, DAZE_TICKS / 20)
                                            .withUnit(Component.m_237113_("s")).build().getStatDescription())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/memo_flashback.png"))
                            .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(RANGE))
                            .build("inomissing"));

    private final AnimationComponent animationComponent;

    public MemoriesFilFlashbackAbility(AbilityCore<MemoriesFilFlashbackAbility> core) {
        super(core);

        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Measures from the user's eye position to the centre of the target's bounding box. The target
     * passes only if it is not the user, lies within range, sits inside CONE against the look
     * direction, and is in the user's line of sight. The short-circuit order runs the sight check
     * only for nearby targets in front.
     */
    private static boolean touched(LivingEntity user, LivingEntity target, double range) {
        Vec3 vector = target.m_20191_().m_82399_().m_82546_(user.m_146892_());
        return target != user
                && vector.m_82553_() <= range
                && vector.m_82541_().m_82526_(user.m_20154_()) >= CONE
                && user.m_142582_(target);
    }

    /** the flashback itself: the memory comes back for a while, no harm and no film. */
    public static void daze(LivingEntity target, LivingEntity user, int ticks) {
        // FLASHBACK shows its icon and the movement block hides it; both name the user as the
        // source, and neither is ambient or shows particles.
        target.m_147207_(new MobEffectInstance(MissingEffects.FLASHBACK.get(), ticks, 0, false, false, true), user);
        target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), ticks, 0, false, false, false), user);
        // Only Mob targets also go through Quarry.blind for the same ticks; players get just the
        // two effects.
        if (target instanceof Mob mob) {
            Quarry.blind(mob, ticks);
        }
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Runs only on a server level; on the client the use does nothing at all, including the
        // animation and cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        double range = AkumaTargeting.sizedRange(entity, RANGE);
        // Start point of the thread particles: 70% of the user's height above the feet, pushed 0.4
        // along the look direction.
        Vec3 nozzle = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.7, 0).m_82549_(entity.m_20154_().m_82490_(0.4));

        // The search box is the user's bounding box grown by range on every side; the predicate
        // then trims it to the cone, and mayFight is asked with this ability's core.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(range),
                living -> touched(entity, living, range) && AkumaAim.mayFight(entity, living, INSTANCE.get()))) {

            daze(target, entity, DAZE_TICKS);

            // threads from the palm to the head: the memory going in
            Vec3 head = target.m_146892_();
            // One particle per quarter block, with at least four: a head 3 blocks away gets 12
            // points, and one 0.5 blocks away still gets 4.
            int points = (int) Math.max(4, head.m_82554_(nozzle) * 4);
            // Starting at 1 skips the nozzle point itself, and i == points puts the last particle
            // exactly on the head.
            for (int i = 1; i <= points; i++) {
                Vec3 point = nozzle.m_165921_(head, i / (double) points);
                ParticleBursts.burst(level, MissingParticles.MEMO_THREAD, point.f_82479_, point.f_82480_, point.f_82481_, 1, 0, 0, 0, 0);
            }
            MemoHelper.frames(level, head, 6, 0.25);
            MemoHelper.glints(level, head, MemoHelper.SEPIA, 4, 0.3);
        }

        // The sound, animation and full cooldown run even when the loop found no one; Paste and
        // Rewind refuse with a short cooldown instead.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 2.0F, 0.6F);

        this.animationComponent.start(entity, MissingAnimations.MEMO_FLASHBACK, 14);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
