/*
 * Sets an aimed target and up to three nearby foes walking in a fixed direction, taken from the
 * user's yaw at cast, for a set time. A use fills the guided list, gives each body the GUIDED
 * effect, passes it to AroEvents.guide and starts continuity. Each tick drops bodies that failed
 * m_6084_ or no longer have the effect, then turns the rest toward the walk and sets their
 * horizontal velocity. The end handler strips the effect from whoever is left and starts the
 * cooldown.
 */
package com.garrezo.inomissing.abilities.aroaro;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/*
 * Aro Aro no Mi.
 *
 * An arrow of strips sets the target and up to 3 enemies next to it walking
 * the way the user faced, whether they want to or not.
 */
public class GuideAbility extends Ability {
    /**
     * Range for players through sizedRange; the NPC goal uses a separate cap of 16.
     */
    public static final float REACH = 24.0F;
    public static final int MORE = 3;
    public static final double TOGETHER = 4;
    /**
     * Used both as the GUIDED effect length and as the continuity length, so both run out
     * together.
     */
    public static final int TICKS = 80;

    /** Walking speed in blocks per tick, before size scaling. */
    private static final double PACE = 0.2;
    private static final float COOLDOWN = 400.0F;

    private static final net.minecraft.network.chat.Component STAT_BODIES = MissingRegistry.stat("aro_guide_bodies", "Bodies");
    private static final net.minecraft.network.chat.Component STAT_TIME = MissingRegistry.stat("aro_guide_time", "Guided (s)");

    public static final RegistryObject<AbilityCore<GuideAbility>> INSTANCE = MissingRegistry.registerAbility(
            "guide", "Guide", (resource, name) -> {
                net.minecraft.network.chat.Component[] lines = xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper.registerDescriptionText(
                        "inomissing", resource,
                        Pair.of("The user sets an arrow on the target and up to " + MORE + " enemies next to it. They walk the way the user faces whether they want to or not. A guided body breaks free if it lands a hit on the user.", null));
                return new AbilityCore.Builder<GuideAbility>(resource, name, AbilityCategory.DEVIL_FRUITS, GuideAbility::new)
                        .addDescriptionLine(lines)
                        .addAdvancedDescriptionLine(new xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine.IDescriptionLine[] {
                                xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine.NEW_LINE,
                                xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent.getTooltip(COOLDOWN),
                                xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent.getTooltip(REACH, xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent.RangeType.LINE),
                                (e, a) -> new xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat.Builder(STAT_BODIES, 1 + MORE).build().getStatDescription(),
                                (e, a) -> new xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat.Builder(STAT_TIME, TICKS / 20F).build().getStatDescription() })
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/guide.png"))
                        .addGoalWrapper(((mob, core) -> OneShotGoals.offGlobalCooldown(new ProjectileAbilityWrapperGoal<>(mob, core).setMaxDistance(16.0F))))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Its ticks do the walking; its end does the cleanup.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /** The bodies currently guided. */
    private final List<LivingEntity> guided = new ArrayList<>();
    /** Direction of the walk, locked at the arrow and held for the duration. */
    private net.minecraft.world.phys.Vec3 way = net.minecraft.world.phys.Vec3.f_82478_;

    public GuideAbility(AbilityCore<GuideAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.continuousComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Presses while bodies are still being guided are ignored.
        if (this.continuousComponent.isContinuous() || !(entity.m_9236_() instanceof ServerLevel world))
            return;

        LivingEntity target = NpcTargets.inSight(entity, AkumaTargeting.sizedRange(entity, REACH),
                e -> AkumaAim.mayFight(entity, e, INSTANCE.get()));
        if (target == null) {
            // A miss costs only 10 ticks of cooldown.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // Bodies left over from the last use are dropped before the new list is filled.
        this.guided.clear();
        this.guided.add(target);
        double together = com.garrezo.inomissing.abilities.aroaro.AroHelper.reach(entity, INSTANCE.get(), TOGETHER);
        for (LivingEntity near : AroHelper.foesAround(entity, INSTANCE.get(), target.m_20182_(), together)) {
            // Same check-before-add rule as constriction: the list stops at 1 + MORE = 4.
            if (this.guided.size() > MORE)
                break;

            if (near != target)
                this.guided.add(near);
        }

        this.way = net.minecraft.world.phys.Vec3.m_82498_(0, entity.m_146908_());
        for (LivingEntity body : this.guided) {
            body.m_7292_(new net.minecraft.world.effect.MobEffectInstance(com.garrezo.inomissing.init.MissingEffects.GUIDED.get(), TICKS, 0, false, false, true));
            AroEvents.guide(body, entity);
            AroHelper.strips(world, AroHelper.middle(body), 6, 0.3);
        }

        AroHelper.sound(world, entity.m_20182_(), net.minecraft.sounds.SoundEvents.f_11674_, 0.8F, 1.2F);
        this.animationComponent.start(entity, MissingAnimations.ARO_STEER, 10);
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel world))
            return;

        // A body leaves the walk as soon as it fails m_6084_ or its GUIDED effect is gone,
        // whatever removed the effect.
        this.guided.removeIf(e -> !e.m_6084_() || !e.m_21023_(com.garrezo.inomissing.init.MissingEffects.GUIDED.get()));

        if (this.guided.isEmpty()) {
            // With no one left, the guide ends early and onEnd starts the cooldown.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // yaw that faces the walk direction
        float yaw = (float) Math.toDegrees(Math.atan2(-this.way.f_82479_, this.way.f_82481_));
        for (LivingEntity body : this.guided) {
            // pace scaled to the user's size
            double pace = PACE * AkumaSpawnSize.of(entity, this);
            var motion = body.m_20184_();

            // pathfinding mobs keep fighting the velocity otherwise
            if (body instanceof net.minecraft.world.entity.Mob mob)
                mob.m_21573_().m_26573_();

            // The body is turned along with the walk so it faces the way it moves.
            body.m_146922_(yaw);
            body.m_5616_(yaw);
            // Only the horizontal velocity is replaced; the body's current vertical motion is
            // kept.
            body.m_20334_(this.way.f_82479_ * pace, motion.f_82480_, this.way.f_82481_ * pace);
            body.f_19864_ = true;

            // The message repeats every 10 game ticks while a player is guided.
            if (world.m_46467_() % 10 == 0 && body instanceof Player player)
                player.m_5661_(net.minecraft.network.chat.Component.m_237115_("ability.inomissing.aro.guided"), true);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Only bodies still in the list lose the effect; bodies dropped earlier are left alone.
        for (LivingEntity body : this.guided)
            body.m_21195_(com.garrezo.inomissing.init.MissingEffects.GUIDED.get());

        this.guided.clear();
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
