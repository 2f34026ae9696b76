/*
 * Runs a two-mode soot swarm attack built from the mod library's ability components. A use first
 * sets the NPC mode if needed, then starts a continuous run of length 15 for KOKURO or 9 for
 * SHOKURO. The start event copies the mode into running, resets the time marks and hit set, plays
 * the animation and spawns the swarm entities. The tick event applies the hits, and the end event
 * starts the cooldown for the mode that ran. Mode changes are refused while the run is active, so
 * running and the selected mode stay in step during one use.
 */
package com.garrezo.inomissing.abilities.susususu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.SootSwarmEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Dual-mode soot crow attack.
 *
 * KOKURO sends a swarm to a small area in front of the user, where it bursts and hits everything
 * nearby. SHOKURO sends three swarms forward in a wide rush that hits everything it crosses.
 * NPCs pick KOKURO for close targets and SHOKURO otherwise.
 */
public class ShokuroAbility extends Ability {
    /**
     * Each SwarmMode supplies the display name and icon for its mode; getDisplayName, getIcon and
     * the tooltip choose between them by Mode.
     */
    private static final SwarmMode KOKURO = SwarmMode.of("kokuro", "Kokuro");
    private static final SwarmMode SHOKURO = SwarmMode.of("shokuro", "Shokuro");

    private static final float K_DAMAGE = 14.0F;
    private static final double K_AHEAD = 3.0;
    private static final double K_RADIUS = 2.0;
    private static final int K_ARRIVE = 5;
    private static final float K_COOLDOWN = 200.0F;

    private static final float S_DAMAGE = 16.0F;
    private static final double S_REACH = 10.0;
    private static final double S_HALF_WIDTH = 2.5;
    private static final int S_TICKS = 8;
    private static final float S_COOLDOWN = 320.0F;

    private static final double NPC_CLOSE = 5.0;

    /**
     * Registers the core with three description lines, physical and indirect source types, and an
     * NPC goal that uses the ability at any distance from 0 to 10.
     */
    public static final RegistryObject<AbilityCore<ShokuroAbility>> INSTANCE = MissingRegistry.registerAbility("shokuro", "Shokuro", (key, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", key, new Pair[]{ImmutablePair.of("Kokuro, the user sends a swarm of soot crows on a small area in front of them.", null), ImmutablePair.of("Shokuro, the user sends a wide rush of soot crows in front of them.", null), ImmutablePair.of("The enemies hit are hurt and slowed a lot.", null)});
        return new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, ShokuroAbility::new)
                .addDescriptionLine(description)
                .setIcon(KOKURO.icon())
                .setSourceType(SourceType.PHYSICAL, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper((npc, ability) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(npc, ability).setMinDistance(0.0F).setMaxDistance(10.0F))
                .build("inomissing");
    });

    /**
     * The end event picks the cooldown by running, not by the current mode: 200 after KOKURO, 320
     * after SHOKURO.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> cooldownComponent.startCooldown(entity, this.running == Mode.KOKURO ? K_COOLDOWN : S_COOLDOWN));

    /**
     * Starts in KOKURO; every mode change is passed through canChangeMode.
     */
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.KOKURO)
            .addChangeModeEvent((entity, ability, mode) -> canChangeMode(entity, ability, (Mode) mode));

    /**
     * UUIDs already struck during the current SHOKURO rush; cleared in onStart so a target is hit
     * at most once per rush.
     */
    private final Set<UUID> hit = new HashSet<>();
    /**
     * Mode copied at start; the tick and end events read it so one run uses one mode's numbers
     * throughout.
     */
    private Mode running = Mode.KOKURO;
    /**
     * Burst point for KOKURO, set in onStart and read on each KOKURO tick.
     */
    private Vec3 centre = Vec3.f_82478_;
    /**
     * Reset at start and advanced with the run's age each tick; the KOKURO burst waits until it
     * reports 5.0 passed.
     */
    private final TimeMarks marks = new TimeMarks();
    /**
     * Only assigned in the KOKURO start branch and only read in KOKURO ticks; the SHOKURO swarms
     * are not kept.
     */
    @Nullable
    private SootSwarmEntity swarm;
    private final AnimationComponent animationComponent;

    /**
     * Builds one tooltip page per mode: page text 0 or 1 of 2, then cooldown, scaled damage,
     * range, slowness and source lines. KOKURO shows a 4 area range, SHOKURO a 10 by 5 cone.
     */
    public void appendDescription(Player player, AbilityTooltip builder) {
        ModeTooltips.pages(this, player, builder, this.modeComponent, (mode) -> {
            return mode == Mode.KOKURO ? KOKURO.displayName() : SHOKURO.displayName();
        }, (mode) -> {
            return mode == Mode.KOKURO ? ModeTooltips.text("inomissing", "shokuro", 0, 2) : ModeTooltips.text("inomissing", "shokuro", 1, 2);
        }, (mode) -> {
            return mode == Mode.KOKURO ? new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(K_COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(K_DAMAGE)), RangeComponent.getTooltip(4.0F, RangeComponent.RangeType.AOE), SusuHelper.slownessTooltip(), AkumaSourceTooltip.iconless()} : new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(S_COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(S_DAMAGE)), RangeComponent.getTooltip(10.0F, 5.0F, RangeComponent.RangeType.CONE), SusuHelper.slownessTooltip(), AkumaSourceTooltip.iconless()};
        });
    }

    /**
     * Registers the continuous, mode and animation components and routes use to onUse.
     */
    public ShokuroAbility(AbilityCore<ShokuroAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(new AbilityComponent[]{this.continuousComponent, this.modeComponent, this.animationComponent});
        this.addUseEvent(this::onUse);
    }

    public Mode mode() {
        return (Mode) this.modeComponent.getCurrentMode();
    }

    public Component getDisplayName() {
        return this.mode() == Mode.KOKURO ? KOKURO.displayName() : SHOKURO.displayName();
    }

    @Override
    public ResourceLocation getIcon(LivingEntity entity) {
        return this.mode() == Mode.KOKURO ? KOKURO.icon() : SHOKURO.icon();
    }

    /**
     * Lets a non-player mob choose its mode on each use, then starts the run; players keep the
     * mode they selected.
     */
    private void onUse(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof Player) && entity instanceof Mob) {
            Mob mob = (Mob) entity;
            // With no m_5448_() value the mob keeps its current mode.
            if (mob.m_5448_() != null) {
                // A result below 5.0 selects KOKURO and anything else SHOKURO, so 3.2 gives KOKURO
                // and 7.0 gives SHOKURO.
                boolean close = mob.m_20270_(mob.m_5448_()) < 5.0;
                this.modeComponent.setMode(entity, close ? Mode.KOKURO : Mode.SHOKURO);
            }
        }

        // The mode is set before startContinuity because canChangeMode refuses changes once the
        // run is continuous. mode() is read afterwards, so the NPC's choice decides the length: 15
        // for KOKURO, 9 for SHOKURO.
        this.continuousComponent.startContinuity(entity, this.mode() == Mode.KOKURO ? 15.0F : 9.0F);
    }

    /**
     * The mode snapshot and resets happen on both sides so ticks see fresh state; only the server
     * starts the animation, spawns swarms and plays sound.
     */
    private void onStart(LivingEntity entity, IAbility ability) {
        this.running = this.mode();
        this.marks.reset();
        this.hit.clear();
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Animation length is 10 for KOKURO and 12 for SHOKURO.
            this.animationComponent.start(entity, this.running == Mode.KOKURO ? MissingAnimations.SUSU_KOKURO : MissingAnimations.SUSU_SHOKURO, this.running == Mode.KOKURO ? 10 : 12);
            if (this.running == Mode.KOKURO) {
                // Target point a few blocks ahead, pushed out further for wider users.
                this.centre = entity.m_20182_().m_82549_(AkumaAim.facing(entity).m_82490_(3.0 + (entity.m_20205_() - 0.6F) / 2.0)).m_82520_(0.0, 1.0, 0.0);
                // The 5 given to fly matches the 5.0 mark the tick waits for before bursting; the
                // entity is kept so the tick can spread it.
                this.swarm = SootSwarmEntity.make(level, entity, this, SusuHelper.hand(entity, 1.1), 22, 0.8F, 29).fly(this.centre, 5).dive(1.0F);
                level.m_5594_((Player) null, entity.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 1.4F, 1.3F);
            } else {
                Vec3 forward = AkumaAim.facing(entity);
                // A horizontal vector across the facing, used to space the lanes sideways.
                Vec3 side = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_);
                // Lanes start 0.6 of m_20206_ above the m_20182_() point.
                Vec3 hand = entity.m_20182_().m_82520_(0.0, (double) entity.m_20206_() * 0.6, 0.0);

                // Three swarms side by side, each flying straight ahead.
                for (int i = -1; i <= 1; ++i) {
                    // Offsets are i × 2.5 × 0.6, giving -1.5, 0 and 1.5 times side, so the three
                    // lanes sit 1.5 apart.
                    Vec3 lane = hand.m_82549_(side.m_82490_(i * 2.5 * 0.6));
                    // Each lane flies to a point 10 ahead of its own start, the same 10 as the
                    // SHOKURO reach in onTick.
                    SootSwarmEntity.make(level, entity, this, lane, 18, 1.1F, 16).fly(lane.m_82549_(forward.m_82490_(10.0)), 8).dive(1.0F);
                }

                level.m_5594_((Player) null, entity.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 2.0F, 0.8F);
            }

        }
    }

    /**
     * Server-side only; age is the run's continuous time and drives both modes.
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            float age = this.continuousComponent.getContinueTime();
            this.marks.at(age);
            if (this.running == Mode.KOKURO) {
                // Ticks before the 5.0 mark do nothing in KOKURO.
                if (!this.marks.passed(5.0F)) {
                    return;
                }

                // The box around centre, grown by 3.0, is only a coarse search. The filter then
                // keeps entities within 2.0 plus half their m_20205_ plus 0.5 of centre, for
                // example 2.8 for a value of 0.6.
                AABB box = (new AABB(this.centre, this.centre)).m_82400_(3.0);
                level.m_6443_(LivingEntity.class, box, (e) -> {
                    return e.m_20191_().m_82399_().m_82554_(this.centre) <= 2.0 + e.m_20205_() * 0.5 + 0.5;
                }).forEach((target) -> {
                    // Each entity found takes 14; KOKURO does not consult the hit set.
                    SusuHelper.swarmHit(entity, target, (AbilityCore) INSTANCE.get(), 14.0F);
                });
                // Null check because swarm is nullable; at the burst it is told spread(2.0F) and
                // dive(0.0F).
                if (this.swarm != null) {
                    this.swarm.spread(2.0F).dive(0.0F);
                }

                level.m_6263_((Player) null, this.centre.f_82479_, this.centre.f_82480_, this.centre.f_82481_, SoundEvents.f_12228_, SoundSource.PLAYERS, 1.2F, 1.2F);
            } else {
                // SHOKURO stops hitting after age 9, the length passed to startContinuity.
                if (age > 9.0F) {
                    return;
                }

                // The reach grows with the rush until it is fully out.
                double progress = Math.min(1.0, age / 8.0F);

                // The 2.5 passed here equals S_HALF_WIDTH.
                for (LivingEntity target : (List<LivingEntity>) (List) AkumaAim.ahead(entity, 10.0 * progress, 2.5, 1.5, (AbilityCore) INSTANCE.get())) {
                    // A UUID is stored only when swarmHit returns true, so a target whose hit did
                    // not land can still be struck on a later tick of the same rush.
                    if (!this.hit.contains(target.m_20148_()) && SusuHelper.swarmHit(entity, target, (AbilityCore) INSTANCE.get(), 16.0F)) {
                        this.hit.add(target.m_20148_());
                    }
                }
            }

        }
    }

    /**
     * The requested mode is ignored: any change is refused while the run is continuous and allowed
     * otherwise.
     */
    private boolean canChangeMode(LivingEntity entity, IAbility ability, Mode mode) {
        return !this.continuousComponent.isContinuous();
    }

    /**
     * The two modes AltModeComponent switches between; KOKURO is the default set in the field
     * above.
     */
    public enum Mode {
        KOKURO,
        SHOKURO
    }
}
