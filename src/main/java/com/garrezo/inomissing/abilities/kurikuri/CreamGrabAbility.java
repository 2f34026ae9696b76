package com.garrezo.inomissing.abilities.kurikuri;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.KuriTentacleEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Cream Grab: a tentacle of cream shoots at the enemy in sight, burns it and pulls it
 * to the user. Awakened, it also grabs up to two more enemies near the target, which
 * take a reduced share of the damage, and holds the pulled enemies in place.
 */
public class CreamGrabAbility extends Ability {

    private static final float REACH = 10.0F;
    private static final float DAMAGE = 8.0F;
    private static final float COOLDOWN = 200.0F;
    private static final int BURN = 60;
    private static final double SHORT_OF = 1.5; // the pull stops this far short of the user
    private static final double FASTEST = 2.0; // the most one pull moves a body
    private static final int ENEMIES = 3; // enemies grabbed at once when awakened
    private static final double BESIDE = 5.0; // radius around the target for the other enemies
    private static final float SIDE = 0.5F; // the other enemies take this share
    private static final int STUCK = 20; // ticks the pulled enemy is held when awakened
    private static final int STUCK_BOILING = 30; // ticks held at cream tier 2 or higher

    private static final Component STAT_ENEMIES = MissingRegistry.stat("kuri_grab_enemies", "Enemies");
    private static final Component STAT_SIDE = MissingRegistry.stat("kuri_grab_side", "Damage, the Other Enemies");
    private static final Component STAT_STUCK = MissingRegistry.stat("kuri_grab_stuck", "Stuck");

    public static final RegistryObject<AbilityCore<CreamGrabAbility>> INSTANCE = MissingRegistry.registerAbility(
            "cream_grab", "Cream Grab",
            (abilityID, abilityName) -> new AbilityCore.Builder<>(abilityID, abilityName, AbilityCategory.DEVIL_FRUITS,
                    CreamGrabAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityID,
                            ImmutablePair.of("A tentacle of cream shoots at the enemy the user looks at, burns it "
                                    + "and pulls it to the user. It pulls it off its mount or boat too.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            KuriHelper.burnLine(BURN),
                            KuriHelper.awakened(STAT_ENEMIES, ENEMIES, ""),
                            KuriHelper.awakened(STAT_SIDE, SIDE * 100.0F, "%"),
                            KuriHelper.awakened(STAT_STUCK, STUCK / 20.0F,
                                    STUCK_BOILING / 20.0F, "s"),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/cream_grab.png"))
                    .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .addGoalWrapper((entity, core) -> new ProjectileAbilityWrapperGoal<>(entity, core)
                            .setMaxDistance(REACH))
                    .build("inomissing"));

    private final AnimationComponent animationComponent;

    public CreamGrabAbility(AbilityCore<CreamGrabAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);
        // While the shell is shut the ability can neither be used nor shown as ready.
        this.addCanUseCheck(CreamShellAbility::notShut);
        GreyedSlots.unless(this, CreamShellAbility::notShut);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // the range scales with the user's size
        LivingEntity target = NpcTargets.inSight(entity,
                AkumaTargeting.sizedRange(entity, REACH), candidate -> AkumaAim.mayFight(entity,
                        candidate, INSTANCE.get()));
        if (target == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.nobody_to_touch"));
            // A missed use only costs a short 10-tick cooldown instead of the full one.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }
        // Insertion-ordered sets keep the main target first and drop duplicates, so an enemy found
        // both beside the target and by the size rule gets only one tentacle.
        Set<LivingEntity> targets = new LinkedHashSet<>();
        // the other enemies grabbed beside the main target
        Set<LivingEntity> torn = new LinkedHashSet<>();
        targets.add(target);
        if (Awakened.isAwakened(entity)) {
            // awakened: the two nearest other enemies around the target in sight of the user come along
            double grab = SizeRule.reach(entity, getCore(), BESIDE);
            // The box around the target is grown by the sized radius. The exact distance check
            // below then trims its corners down to a sphere.
            List<LivingEntity> partners = AbilityContext.fixed(() -> AkumaAim.within(
                    entity, target.m_20191_().m_82400_(grab), getCore()));
            // Only living players and mobs count as other enemies, and they must be visible to the
            // user. They are sorted nearest-first and the limit of 2 gives ENEMIES in all with the
            // main target.
            partners.stream()
                    .filter(partner -> partner != target && partner.m_6084_()
                            && (partner instanceof Player || partner instanceof Mob))
                    .filter(partner -> partner.m_20280_(target) <= grab * grab)
                    .filter(entity::m_142582_)
                    .sorted(Comparator.comparingDouble(partner -> partner.m_20280_(target)))
                    .limit(2)
                    .forEach(partner -> {
                        targets.add(partner);
                        torn.add(partner);
                    });
        }
        // Extra targets from the user's size are added even when not awakened. They are not in
        // torn, so they take full damage.
        targets.addAll(SizeGrabs.more(entity, INSTANCE.get(), target,
                candidate -> AkumaAim.mayFight(entity, candidate, INSTANCE.get())));
        for (LivingEntity hit : targets) {
            // the other enemies take a reduced share of the damage
            level.m_7967_(new KuriTentacleEntity(MissingProjectiles.KURI_TENTACLE.get(), level, entity,
                    hit, torn.contains(hit) ? SIDE : 1.0F));
        }
        this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 10);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12387_, SoundSource.PLAYERS, 1.4F, 0.7F);

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Hits, burns and dismounts the seized entity; the pull itself is done by the tentacle.
     *
     * @param damageMultiplier share of the damage: full for the main target, reduced for
     *                         the other enemies
     */
    public static void seize(LivingEntity player, LivingEntity victim, float damageMultiplier) {
        // Checked again on hit, because the target may have become a friend or left the server
        // level while the tentacle was flying.
        if (!(victim.m_9236_() instanceof ServerLevel level) || !AkumaAim.mayFight(player, victim, INSTANCE.get())) {
            return;
        }
        AkumaAbilityHelper.hurtBurst(victim, TechniqueSource.of(player, INSTANCE.get()),
                SizeRule.damage(player, INSTANCE.get(),
                        AkumaAbilityHelper.scaledDamage(DAMAGE * damageMultiplier)));
        // Only a survivor is burned, dismounted and splashed, so a kill does not leave a burn or
        // an effect on a dead body.
        if (!victim.m_6084_()) {
            return;
        }
        KuriHelper.burn(player, victim, BURN);
        victim.m_8127_(); // pulls it off its mount or boat
        KuriHelper.splash(level, victim.m_20182_().m_82520_(0.0, victim.m_20206_() * 0.5, 0.0), 16, 0.3,
                HotCreamAbility.tier(player));
        level.m_5594_(null, victim.m_20183_(), SoundEvents.f_12384_, SoundSource.PLAYERS, 1.4F, 0.6F);
    }

    /**
     * Run when the seized entity arrives: when awakened, holds it in place, longer at
     * cream tier 2 or higher.
     */
    public static void arrive(LivingEntity player, LivingEntity victim) {
        // Awakening and the right to fight are read again on arrival, so losing either during the
        // pull means no hold.
        if (victim.m_6084_() && Awakened.isAwakened(player)
                && AkumaAim.mayFight(player, victim, INSTANCE.get())) {
            // The hold lasts 20 ticks, or 30 ticks at tier 2 or higher, which is 1 s or 1.5 s as
            // shown in the tooltip.
            KuriHelper.hold(victim, HotCreamAbility.tier(player) >= 2 ? STUCK_BOILING : STUCK);
        }
    }

    /**
     * One step of the pull toward the user, driven by {@link com.garrezo.inomissing.entities.KuriTentacleEntity}:
     * the remaining distance, stopping short of the user, is spread over the given steps,
     * and each step is capped.
     */
    public static void drag(KuriTentacleEntity tentacle, LivingEntity player, LivingEntity victim, int steps) {
        // A victim that died or changed dimension since the grab is no longer pulled.
        if (!victim.m_6084_() || victim.m_9236_() != player.m_9236_()) {
            return;
        }
        Vec3 toward = new Vec3(player.m_20185_() - victim.m_20185_(), 0.0,
                player.m_20189_() - victim.m_20189_());
        // Measured on the horizontal plane only, so the height gap between the user and the victim
        // never adds to the pull. The stop distance grows with the tentacle's spawn size.
        double distance = toward.m_82553_() - AkumaSpawnSize.reach(tentacle, SHORT_OF);
        // Within 0.05 blocks of the stop point the victim is left alone, so it does not jitter
        // back and forth around that point.
        if (distance <= 0.05) {
            return;
        }
        // Spreads the remaining distance over the remaining steps, capped at FASTEST. For example,
        // 9 blocks left over 3 steps asks for 3, which the cap cuts to 2. A step count of 0 or
        // less counts as 1, so it never divides by zero.
        Vec3 vector = toward.m_82541_().m_82490_(Math.min(FASTEST, distance / Math.max(1, steps)));
        // Keeps any upward motion the victim already has and lifts it at least 0.08, so ground
        // friction does not eat the horizontal push.
        victim.m_20334_(vector.f_82479_, Math.max(victim.m_20184_().f_82480_, 0.08), vector.f_82481_);
        // Clears the fall distance on every step, so a victim pulled off a ledge does not take
        // fall damage from the drag.
        victim.f_19789_ = 0.0F;
        // Marks the motion as changed so the new velocity goes out to clients tracking the entity.
        victim.f_19864_ = true;
        // A player moves on its own client, so the new motion has to be sent straight to that
        // player or the pull would not show.
        if (victim instanceof ServerPlayer serverPlayer) {
            serverPlayer.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(serverPlayer));
        }
    }
}
