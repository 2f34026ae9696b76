/*
 * Runs a held area ability: the user claps through a short charge, then for a limited time a cloth
 * entity marks a cylinder around the spot where they stood, and living targets that stay inside
 * long enough are put into the user's chosen outfit. The charge end event opens the area. onStart
 * fixes the level, owner, outfit and centre, and onTick advances its own counter once per game
 * tick, doing the area work every STEP ticks. Maps keyed by UUID track time inside, time outside
 * and time worn, and onEnd releases every dressed target and clears that state so the next use
 * starts fresh.
 */
package com.garrezo.inomissing.abilities.fukufuku;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.entities.FukuKigaeEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class KigaeAbility extends Ability {

    /**
     * Base horizontal radius in blocks; the area and the cloth use it only after scaling by
     * SizeRule.reach.
     */
    public static final float RADIUS = 24F;
    /**
     * Vertical half-extent of the search box, scaled the same way; targets must also pass the
     * horizontal circle test in inside.
     */
    public static final double HEIGHT = 8.0;

    /**
     * Continuous duration, 300 ticks, also the cap that onTick compares its own counter against.
     */
    public static final int HOLD = 15 * 20;

    /**
     * Full cooldown of 1200 ticks set in onEnd; a failed cast gets a partial share through the
     * charge guard.
     */
    public static final float COOLDOWN = 60 * 20;

    /**
     * Durations are in ticks and multiples of STEP, so counters growing by STEP hit each threshold
     * exactly. An ordinary target needs 40 ticks, or 8 steps, inside before being dressed.
     */
    public static final int TAKES = 2 * 20;
    /**
     * Time inside needed by targets StrongBodies reports as strong: 80 ticks, 16 steps.
     */
    public static final int STRONG_TAKES = 4 * 20;
    /**
     * A strong target is released after 160 dressed ticks, 32 steps, and then barred for the rest
     * of the use.
     */
    public static final int STRONG_WEARS = 8 * 20;
    /**
     * A dressed target is released after 12 consecutive steps outside, reaching 60.
     */
    public static final int OUT = 3 * 20;
    public static final int STEP = 5;

    /**
     * Being a multiple of STEP, this falls on every fourth area check.
     */
    private static final int TURN = 20;

    private static final int POSE = 16;

    public static final int CAST = 6;

    private static final Component STAT_TAKES = MissingRegistry.stat("fuku_kigae_takes", "Dressed After");
    private static final Component STAT_STRONG = MissingRegistry.stat("fuku_kigae_strong", "Players And Bosses After");
    private static final Component STAT_WEARS = MissingRegistry.stat("fuku_kigae_wears", "Players And Bosses For");

    /**
     * Shows a tick count in seconds by dividing by 20; TAKES of 40 shows as 2.0 s.
     */
    private static AbilityDescriptionLine.IDescriptionLine seconds(Component label, int ticks) {
        return (entity, ability) -> new AbilityStat.Builder(label, ticks / 20F)
                .withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    public static final RegistryObject<AbilityCore<KigaeAbility>> INSTANCE = MissingRegistry.registerAbility(
            "fuku_kigae", "Fuku Fuku: Kigae", (id, name) -> {
                var description = AbilityHelper.registerDescriptionText("inomissing", id,
                        (ImmutablePair.of("Awakened. The ground around where the user stands becomes cloth. Enemies who stay on it are forced into the chosen outfit, and their own armor doesn't protect them. Use the ability again to stop it.", null)),
                        (ImmutablePair.of("In a faction's clothes, everyone who fights that faction attacks them, even their own comrades. In the Shishi Costume, monsters do.", null)),
                        (ImmutablePair.of("The Samurai Armor makes them slow and unable to jump. The Warm Clothes weaken their hits.", null)));
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, KigaeAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CAST),
                                ContinuousComponent.getTooltip(HOLD),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                seconds(STAT_TAKES, TAKES),
                                seconds(STAT_STRONG, STRONG_TAKES),
                                seconds(STAT_WEARS, STRONG_WEARS),
                                AkumaSourceTooltip.iconless())
                        .setUnlockCheck(Awakened.afterAwakening(MissingItems.FUKU_FUKU_NO_MI))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/fuku_kigae.png"))
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Its end event, onClapped, decides whether the area opens.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onClapped);
    /**
     * Queried in onClapped for completion and for the cooldown of a failed cast.
     */
    private final ChargeGuard castGuard = new ChargeGuard(castComponent);

    /**
     * Set only by onStart on the server and nulled by onEnd; onTick stops the phase whenever it is
     * null or differs from the owner's level.
     */
    @Nullable
    private ServerLevel level;
    @Nullable
    private LivingEntity owner;
    /**
     * Spawned by onStart, kept each counted tick, given the dressed list and undone in onEnd.
     */
    @Nullable
    private FukuKigaeEntity cloth;
    private FukuOutfit outfit = FukuOutfit.SAMURAI;
    /**
     * Fixed where the owner stood at start, so the area does not follow the user.
     */
    private Vec3 centre = Vec3.f_82478_;
    /**
     * Counted game ticks of this use, kept apart from the component's own timer.
     */
    private int ticks;
    /**
     * -1 after start so the first tick always counts.
     */
    private long lastTick;

    /**
     * Time inside while undressed; not reset on leaving, so separate visits add up, and dropped
     * only when a dressed target is released.
     */
    private final Map<UUID, Integer> spent = new HashMap<>();
    private final Map<UUID, Integer> wore = new HashMap<>();
    private final Map<UUID, Integer> out = new HashMap<>();
    /**
     * Strong targets already released, who can't be dressed again until onEnd clears this.
     */
    private final Set<UUID> done = new HashSet<>();
    /**
     * Changed while wear iterates, so wear and onEnd walk copies.
     */
    private final List<LivingEntity> dressed = new ArrayList<>();

    public KigaeAbility(AbilityCore<KigaeAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent, this.castComponent);
        // Awakening is checked again when the charge ends and on each tick, so losing it mid-use
        // stops the ability.
        this.addCanUseCheck((entity, ability) -> Awakened.isAwakened(entity) ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
        this.addCanUseCheck(AbilityUseConditions::requiresOnGround);
        this.addUseEvent((entity, ability) -> this.onUseEvent(entity, ability));
    }

    /**
     * A use while charging is ignored and a use while active ends the phase; otherwise the clap
     * animation and charge begin.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.castComponent.isCharging())
            return;
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.animationComponent.start(entity, MissingAnimations.CLAP, POSE);
        this.castComponent.startCharging(entity, CAST);
    }

    /**
     * Only a completed charge by an awakened holder of the fruit opens the area, clearing any
     * cooldown first; otherwise the animation stops with a partial cooldown.
     */
    private void onClapped(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        if (this.castGuard.completed() && Awakened.isAwakened(entity) && FukuGarb.hasFruit(entity)) {
            this.cooldownComponent.stopCooldown(entity);
            this.continuousComponent.startContinuity(entity, HOLD);
            return;
        }
        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
    }

    private void onStart(LivingEntity owner, IAbility ability) {
        // On a client level nothing is set, leaving level null.
        this.level = owner.m_9236_() instanceof ServerLevel server ? server : null;
        if (this.level == null)
            return;
        this.owner = owner;
        this.outfit = FukuWardrobe.chosen(owner);
        this.centre = owner.m_20182_();
        this.ticks = 0;
        this.lastTick = -1;
        this.cloth = new FukuKigaeEntity(MissingProjectiles.FUKU_KIGAE.get(), this.level, this.centre,
                (float) SizeRule.reach(owner, this.getCore(), RADIUS), this.outfit);
        this.cloth.keep();
        this.level.m_7967_(this.cloth);
        this.level.m_5594_(null, owner.m_20183_(), SoundEvents.f_12052_,
                SoundSource.PLAYERS, 2.0F, 0.8F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        // A changed owner or level, lost awakening or a failed FukuGarb.holds ends the phase
        // before anything is counted.
        if (this.level == null || entity != this.owner || entity.m_9236_() != this.level)
            this.continuousComponent.stopContinuity(entity);
        else if (!Awakened.isAwakened(entity) || !FukuGarb.holds(this.level, entity.m_20148_()))
            this.continuousComponent.stopContinuity(entity);
        // Only advance once per game tick, even if the tick event fires more often
        else if (this.level.m_46467_() != this.lastTick) {
            this.lastTick = this.level.m_46467_();
            // Reaching HOLD counted ticks ends the use even if the component's timer has time
            // left.
            if (this.ticks >= HOLD) {
                this.continuousComponent.stopContinuity(entity);
                return;
            }
            // Keeps the component's remaining time equal to HOLD minus elapsed ticks, so the timer
            // cannot run past the counted duration. Example: with 120 run and 100 counted, it is
            // cut by 20.
            this.continuousComponent.decreaseContinuityTime(Math.max(0, this.continuousComponent.getContinueTime() - this.ticks));
            this.cloth.keep();
            this.ticks++;
            // Area work runs only when the counter is a multiple of STEP: 5, 10, 15 and so on.
            if (this.ticks % STEP != 0)
                return;
            var present = this.inside(entity);
            // wear runs before stay, so a target dressed in this step is first checked for release
            // on the next step.
            this.wear(present);
            present.forEach(this::stay);
            if (this.ticks % TURN == 0) {
                double reach = SizeRule.reach(entity, this.getCore(), RADIUS);
                AbilityContext.fixed(() -> {
                    this.dressed.forEach(wearer -> FukuKigae.turn(wearer, reach));
                    return null;
                });
            }
            // Reached only on step ticks, since other ticks return earlier.
            this.cloth.hold(this.dressed);
        }
    }

    /**
     * Collects targets in a vertical cylinder: a box inflated by reach, height, reach around the
     * centre, then a horizontal squared-distance test. With reach 24, a target 20 blocks east and
     * 15 north gives 400 + 225 = 625 > 576, so it is left out though inside the box.
     */
    private Set<LivingEntity> inside(LivingEntity entity) {
        double reach = SizeRule.reach(entity, this.getCore(), RADIUS);
        double height = SizeRule.reach(entity, this.getCore(), HEIGHT);
        var box = new AABB(this.centre, this.centre).m_82377_(reach, height, reach);
        Set<LivingEntity> result = new HashSet<>();
        for (var target : AbilityContext.fixed(() -> AkumaAim.within(entity, box, this.getCore())))
            if (target.m_6084_() && FukuKigae.wears(target)
                    && target.m_20182_().m_82546_(this.centre).m_165925_() <= reach * reach)
                result.add(target);
        return result;
    }

    /**
     * Releases targets no longer dressed or in another level, resets the outside count of present
     * ones or adds STEP, and counts worn time for strong ones.
     */
    private void wear(Set<LivingEntity> present) {
        for (var entity : List.copyOf(this.dressed)) {
            var uuid = entity.m_20148_();
            if (FukuKigae.of(entity) == null || entity.m_9236_() != this.level) {
                this.undress(entity);
                continue;
            }
            var outside = present.contains(entity) ? 0 : this.out.getOrDefault(uuid, 0) + STEP;
            this.out.put(uuid, outside);
            var strong = StrongBodies.is(entity);
            // The short-circuit keeps ordinary targets out of wore.
            var worn = strong && this.wore.merge(uuid, STEP, Integer::sum) >= STRONG_WEARS;
            // On release spent is dropped, so an ordinary target must earn its full time again; a
            // strong one also goes into done.
            if (outside >= OUT || worn) {
                this.undress(entity);
                this.spent.remove(uuid);
                if (strong)
                    this.done.add(uuid);
            } else
                FukuKigae.keep(entity);
        }
    }

    /**
     * Adds STEP to a present, undressed target's time and dresses it at the threshold: an ordinary
     * target present on 8 steps reaches 40 and is dressed, a strong one needs 16.
     */
    private void stay(LivingEntity entity) {
        var uuid = entity.m_20148_();
        if (this.done.contains(uuid) || FukuKigae.of(entity) != null)
            return;
        var time = this.spent.merge(uuid, STEP, Integer::sum);
        if (time >= (StrongBodies.is(entity) ? STRONG_TAKES : TAKES)) {
            // The newly dressed target starts with a fresh outside count.
            this.out.remove(uuid);
            this.dressed.add(entity);
            FukuKigae.dress(entity, this.outfit);
        }
    }

    private void undress(LivingEntity entity) {
        this.dressed.remove(entity);
        FukuKigae.undress(entity);
    }

    /**
     * Nulling level and owner makes any later tick stop; dressed targets go through a copy because
     * undress edits the list.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        this.level = null;
        this.owner = null;
        List.copyOf(this.dressed).forEach(this::undress);
        this.spent.clear();
        this.wore.clear();
        this.out.clear();
        this.done.clear();
        if (this.cloth != null) {
            // The cloth is handed the now empty list before undo.
            this.cloth.hold(this.dressed);
            this.cloth.undo();
            this.cloth = null;
        }
    }
}
