/*
 * Drops a pile of biscuit shields onto the enemy the user is looking at, then resolves the hit a
 * short delay later. On use the server picks a target in a size-scaled line range and spawns the
 * shield entity at the target's position. It then queues a landing task ten ticks later, plays the
 * pose animation and sound, and starts the cooldown at once. The landing task decides whether to
 * follow the target or keep the first spot, shows particles there, and only then checks whether
 * the target can still be hurt. If the damage lands, the target is pinned with a movement block
 * for a duration that is shorter for players.
 */
package com.garrezo.inomissing.abilities.bisubisu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.BisuShieldsEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/** Drops a pile of hardened biscuit shields on the enemy in sight, hurting them and pinning them down. */
public class HardBiscuitAbility extends Ability {

    /**
     * Line range, used both for target search through AkumaTargeting.sizedRange and for the
     * tooltip and the NPC goal's maximum distance.
     */
    private static final float REACH = 16;
    private static final float DAMAGE = 14;
    /**
     * Pin length for non-players. The tooltip divides it by 20, so 60 shows as 3 s, and 40 for
     * players shows as 2 s.
     */
    private static final int PIN = 60;
    private static final int PIN_PLAYER = 40;
    private static final float COOLDOWN = 300;
    /**
     * Passed to SizeRule.reach to get the landing radius used in the delayed hit checks.
     */
    private static final double UNDER = 2.0;
    private static final int POSE = 14;
    /**
     * Widens the follow radius: a moved target is still followed within KNOCKED times the reach
     * from the original spot.
     */
    private static final double KNOCKED = 4.0;

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    private static final Component STAT_PIN = MissingRegistry.stat("bisu_pin", "Pinned For");
    private static final Component STAT_PIN_PLAYER = MissingRegistry.stat("bisu_pin_player", "Pinned For, a Player");
    /**
     * Registers the core under "bisu_hard_biscuit". The two stat lines turn the pin ticks into
     * seconds for the advanced tooltip.
     */
    public static final RegistryObject<AbilityCore<HardBiscuitAbility>> INSTANCE = MissingRegistry.registerAbility("bisu_hard_biscuit", "Hard Biscuit", (abilityId, displayName) -> new AbilityCore.Builder<HardBiscuitAbility>(abilityId, displayName, AbilityCategory.DEVIL_FRUITS, HardBiscuitAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                    Pair.of("A pile of hardened biscuit shields falls on the enemy the user looks at. It hurts the enemy and pins them to the ground for a moment.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                    (user, instance) -> new AbilityStat.Builder(STAT_PIN, PIN / 20F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                    (user, instance) -> new AbilityStat.Builder(STAT_PIN_PLAYER, PIN_PLAYER / 20F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                    AkumaSourceTooltip.iconless())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/bisu_hard_biscuit.png"))
            .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .addGoalWrapper((npc, core) -> new ProjectileAbilityWrapperGoal(npc, core).setMaxDistance(REACH))
            .build("inomissing"));

    public HardBiscuitAbility(AbilityCore<HardBiscuitAbility> core) {
        super(core);
        addComponents(animationComponent);
        addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // On any level that is not a ServerLevel the method returns before touching the cooldown,
        // so nothing at all happens there.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // A miss still spends a short cooldown, but says why.
        LivingEntity target = NpcTargets.inSightPast(entity, AkumaTargeting.sizedRange(entity, REACH), other -> AkumaAim.mayFight(entity, other, INSTANCE.get()));
        // A miss costs 10.0 of cooldown instead of the full 300.
        if (target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.nobody_to_touch"));
            cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        Vec3 spot = target.m_20182_();
        double reach = SizeRule.reach(entity, INSTANCE.get(), UNDER);
        // The shield gets 10 + pin: the 10 used by the landing delay below plus the pin time,
        // giving 70 for a mob or 50 for a player.
        int pin = target instanceof Player ? PIN_PLAYER : PIN;
        // Remembered so a change can be noticed when the shields land.
        int stands = target.m_21213_();
        BisuShieldsEntity shield = AkumaSpawnSize.sized(new BisuShieldsEntity(MissingProjectiles.BISU_SHIELDS.get(), level, spot.f_82479_, spot.f_82480_, spot.f_82481_, entity.m_146908_(), 10 + pin), entity, this);
        // The shield is spawned right away at the target's current spot. The hit itself waits for
        // the queued task.
        level.m_7967_(shield);
        AkumaTickQueue.runIn(10, () -> {
            // Follow the target if that value changed and it is still near; otherwise land on the original spot.
            boolean held = target.m_21213_() != stands && target.m_20182_().m_82557_(spot) <= KNOCKED * KNOCKED * reach * reach;
            Vec3 landing = held ? target.m_20182_() : spot;
            // Only a followed target moves the shield; otherwise the shield stays where it was
            // spawned.
            if (held) shield.m_146884_(landing);
            level.m_6263_(null, landing.f_82479_, landing.f_82480_, landing.f_82481_, SoundEvents.f_144135_, SoundSource.PLAYERS, 2.0F, 0.5F);
            BisuHelper.crumbs(level, landing.m_82520_(0, 0.6, 0), 30, 1.0);
            // Particle heights and spread scale with the shield's spawn size. With pack 2.0, for
            // example, the chips start at 1.2 above the landing point.
            float pack = AkumaSpawnSize.get(shield);
            BisuParticles.chips(level, landing.m_82520_(0, 0.6 * pack, 0), 16, 0.8, 0.1, pack);
            BisuParticles.flour(level, landing.m_82520_(0, 0.2 * pack, 0), 12, 1.0, 0.4F, 0.7F, pack);
            // Sound and particles always play first. These checks only decide whether damage
            // happens, and they stop it if m_6084_ is false or the target's level is no longer the
            // user's.
            if (!target.m_6084_() || target.m_9236_() != level) return;
            // A target that was not followed must still be within reach of the original spot. A
            // followed one needs no check, because the landing moved to it.
            if (!held && target.m_20182_().m_82557_(spot) > reach * reach) return;
            // Fight permission is checked again, because it may have changed during the delay.
            if (!AkumaAim.mayFight(entity, target, INSTANCE.get())) return;
            DamageSource source = TechniqueSource.of(entity, INSTANCE.get());
            // Damage is the scaled base run through AkumaSize.damage for the user's size. The pin
            // effect is applied only when hurtBurst reports true, so a blocked hit leaves the
            // target free.
            if (AkumaAbilityHelper.hurtBurst(target, source, AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(DAMAGE))))
                target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), pin, 0, false, false));
        });
        // POSE, which is 14, is the length given to the pose animation.
        animationComponent.start(entity, MissingAnimations.BISU_HARD_BISCUIT, POSE);
        // The clap particles wait 3 ticks so they play partway into the pose, scaled by the user's
        // size.
        AkumaTickQueue.runIn(3, () -> BisuParticles.clap(level, entity, SizeScale.get(entity)));
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144137_, SoundSource.PLAYERS, 1.4F, 0.9F);
        // The full cooldown starts at use time, before the landing task runs, so it is spent even
        // if the delayed hit later does nothing.
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
