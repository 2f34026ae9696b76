/*
 * Runs a toggled, timed ability. The user's first use starts a run that spawns tentacle entities
 * around them, and the next use ends it. Awakened players instead take on a larger morph with more
 * tentacles, slower movement and added knockback resistance, and that morph sinks back over a
 * short phase before the run ends. The use event decides whether to start, sink or stop. onStart
 * spawns tentacles and applies the morph and attribute modifiers, onTick starts the sinking and
 * ends the run once no tentacles of the user remain, and onEnd undoes the morph and modifiers and
 * starts the cooldown. The static helpers prey, strike, reach, seizedFor and height let tentacles
 * and other code pick targets, land blows and read the colossus state. The colossus and sinking
 * flags are set when a run starts and cleared when it ends.
 */
package com.garrezo.inomissing.abilities.kurikuri;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.entities.KuriTentacleEntity;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Cream Monster: a puddle of cream follows the user and tentacles spring out of it at nearby
 * enemies, burning and holding them. Awakened players become a colossus of cream instead.
 */
public class CreamMonsterAbility extends Ability {
    /** Duration in ticks. */
    private static final int HOLD = 200;
    /**
     * Cooldown handed to the cooldown component when an ordinary run ends; the colossus uses its
     * own value.
     */
    private static final float COOLDOWN = 500.0F;
    /**
     * Base damage of each tentacle blow, before scaledDamage and SizeRule.damage adjust it in
     * strike.
     */
    private static final float DAMAGE = 6.0F;
    /** Tentacle reach in blocks. */
    public static final double REACH = 6.0;

    public static final int REST = 30;

    /** Ticks a tentacle holds an ordinary body. */
    private static final int SEIZED = 25;

    /** Cream burn on a struck enemy, in ticks. */
    private static final int BURN = 60;

    /**
     * Run length for the colossus, passed to startContinuity; onTick begins sinking once the
     * continue time reaches 400 - 10 = 390, so the sink can finish by the end.
     */
    private static final int HOLD_COLOSSUS = 400;
    /**
     * Cooldown started in onEnd when the run was a colossus run.
     */
    private static final float COOLDOWN_COLOSSUS = 900.0F;
    /** Ticks the colossus takes to rise or sink. */
    public static final int RISE = 10;

    /** Tentacle reach of the colossus in blocks. */
    public static final double REACH_COLOSSUS = 9.0;

    /**
     * Tentacles spawned for the colossus; the ordinary count of 4 is written directly in onStart
     * and in the tentacle tooltip line.
     */
    private static final int TENTACLES_COLOSSUS = 6;

    /** Burn of the colossus's fists, in ticks. */
    public static final int FIST_BURN = 60;

    /** Movement speed multiplier while a colossus. */
    private static final double SLOW = -0.085;

    /** The speed change shown in the tooltip, in percent. */
    private static final float SLOW_ALL = -15.0F;

    /** Knockback resistance added while a colossus. */
    private static final double STEADY = 0.5;

    /**
     * Fixed ids let modifier() find and remove exactly the modifier it added earlier, so
     * reapplying never stacks two copies.
     */
    private static final UUID SLOW_ID = UUID.fromString("6a1f0b52-2d6e-4a0c-9d34-1571c0a1e001");
    /**
     * Differs from the speed id, so the two modifiers never replace each other.
     */
    private static final UUID STEADY_ID = UUID.fromString("6a1f0b52-2d6e-4a0c-9d34-1571c0a1e002");

    /**
     * Label for the colossus speed line in the tooltip.
     */
    private static final Component STAT_SPEED = MissingRegistry.stat("kuri_colossus_speed", "Speed");
    /**
     * Label for the knockback line; the tooltip shows -STEADY * 100 = -50%.
     */
    private static final Component STAT_STEADY = MissingRegistry.stat("kuri_colossus_steady", "Knockback Taken");
    /**
     * Label for the fist burn line, shown as 60 / 20 = 3 seconds.
     */
    private static final Component STAT_FIST = MissingRegistry.stat("kuri_colossus_fist", "Cream Burn, Fists");

    /**
     * Extra description shown through KuriHelper.awakenedText.
     */
    private static final Component AWAKENED = Component.m_237115_(MissingRegistry.registerAbilityName(
            "cream_monster.awakened", "The user becomes a colossus of cream instead. More tentacles spring out of it, farther, and its fists burn. Using it again ends it, and Cream Shell can't be used meanwhile."));

    /**
     * Label for the tentacle count, shown as 4 or 6 depending on awakening.
     */
    private static final Component STAT_TENTACLES = MissingRegistry.stat("kuri_monster_tentacles", "Tentacles");

    /**
     * Label for the ordinary hold time, shown as 25 / 20 = 1.25 seconds.
     */
    private static final Component STAT_HELD = MissingRegistry.stat("kuri_monster_held", "Held");
    /**
     * Label for the hold on strong bodies; the 0.6 shown matches seizedFor, where 25 / 2 = 12
     * ticks by integer division and 12 / 20 = 0.6 seconds.
     */
    private static final Component STAT_HELD_STRONG = MissingRegistry.stat("kuri_monster_held_strong",
            "Held, a Player or a Boss");

    /**
     * Label for the total damage line, built from DAMAGE times mostBlows for each duration.
     */
    private static final Component STAT_TOTAL = MissingRegistry.stat("kuri_monster_total", "Total Damage on One Enemy");

    /**
     * Registers the ability core and builds its descriptions, tooltip lines, icon, damage sources
     * and an AI goal for mobs.
     */
    public static final RegistryObject<AbilityCore<CreamMonsterAbility>> INSTANCE = MissingRegistry.registerAbility("cream_monster",
            "Cream Monster", (id, name) -> {
        // Two description paragraphs registered under the inomissing namespace.
        var description = AbilityHelper.registerDescriptionText("inomissing", id, Pair.of(
                "A puddle of cream spreads around the user and follows them. Tentacles spring out of it at the enemies that come close, burn them and hold them for a moment. It holds less on players and bosses.", null),
                Pair.of("The user keeps moving and using other abilities while it lasts. Inside Cream Shell the tentacles stay in the puddle.", null));

        // Each Awakened.either pair gives the tooltip the ordinary value first and the colossus
        // value second.
        return (new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, CreamMonsterAbility::new))
                .addDescriptionLine(description)
                .addDescriptionLine(KuriHelper.awakenedText(AWAKENED))
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        Awakened.either(
                                CooldownComponent.getTooltip(COOLDOWN), CooldownComponent.getTooltip(COOLDOWN_COLOSSUS)),
                        Awakened.either(
                                ContinuousComponent.getTooltip(HOLD), ContinuousComponent.getTooltip(HOLD_COLOSSUS)),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        Awakened.either(
                                RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.AOE),
                                RangeComponent.getTooltip((float) REACH_COLOSSUS, RangeComponent.RangeType.AOE)),
                        Awakened.stat(STAT_TENTACLES, 4.0F, TENTACLES_COLOSSUS, null),
                        // Most damage one enemy can take over the whole duration
                        Awakened.either(
                                SizeTooltips.damageLine(STAT_TOTAL, DAMAGE * mostBlows(HOLD)),
                                SizeTooltips.damageLine(STAT_TOTAL, DAMAGE * mostBlows(HOLD_COLOSSUS))),
                        (entity, ability) -> new AbilityStat.Builder(STAT_HELD, SEIZED / 20.0F)
                                .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        (entity, ability) -> new AbilityStat.Builder(STAT_HELD_STRONG, 0.6F)
                                .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        KuriHelper.burnLine(BURN),
                        KuriHelper.awakened(STAT_FIST, FIST_BURN / 20.0F, "s"),
                        KuriHelper.awakened(STAT_SPEED, SLOW_ALL, "%"),
                        KuriHelper.awakened(STAT_STEADY, (float) -STEADY * 100.0F, "%"),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/cream_monster.png"))
                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper(
                        (mob, self) -> OneShotGoals.offGlobalCooldown(
                                new OneShotGoals.CloseMelee<>(mob, self)
                                        .setActivationDistance((float) REACH)))
                .build("inomissing");
    });

    /**
     * The start, tick and end events run around startContinuity and stopContinuity, which
     * onUseEvent and sink drive.
     */
    private final ContinuousComponent continuousComponent = (new ContinuousComponent(this, true))
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    /**
     * Switches the user into the colossus morph in onStart and back out in onEnd.
     */
    private final MorphComponent morphComponent = new MorphComponent(this);

    /** Whether this use turned the user into the colossus. */
    private boolean colossus;

    /** Whether the colossus has started sinking back into the puddle. */
    private boolean sinking;

    /**
     * Registers both components, a use check that also greys out the slot, and the use handler.
     */
    public CreamMonsterAbility(AbilityCore<CreamMonsterAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.morphComponent);

        // While a run is going the check always succeeds, so the use that sinks or ends the run is
        // never blocked; otherwise CreamShellAbility.notShut decides.
        ICanUseEvent canUse = (entity, ability) -> this.continuousComponent.isContinuous()
                ? Result.success() : CreamShellAbility.notShut(entity, ability);
        this.addCanUseCheck(canUse);
        GreyedSlots.unless(this, canUse);

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Acts as a toggle. A use during a run ends it or, for a colossus, starts the sinking; a use
     * outside a run starts a new one.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            // A colossus sinks back first instead of vanishing at once
            if (this.colossus && !this.sinking) {
                // The sinking phase ends the run later, once its remaining time runs out.
                this.sink(entity);
            } else {
                // Reached by an ordinary run, or by a colossus already sinking, so a third use
                // ends it at once.
                this.continuousComponent.stopContinuity(entity);
            }

            return;
        }

        // Only awakened players become the colossus; mobs always get the ordinary form.
        this.colossus = entity instanceof Player && Awakened.isAwakened(entity);
        // Cleared so a flag left from an earlier run cannot make height or onUseEvent treat the
        // new run as sinking.
        this.sinking = false;

        // No room to grow: refuse with a short cooldown
        if (this.colossus && !fits(entity)) {
            // Cleared so the refused use leaves no colossus state behind for onEnd or the next
            // use.
            this.colossus = false;
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.kuri.no_room"));
            // A 10-tick cooldown instead of the full one, since nothing ran.
            this.cooldownComponent.startCooldown(entity, 10.0F);

            return;
        }

        // Duration is 400 ticks for the colossus and 200 otherwise.
        this.continuousComponent.startContinuity(entity, this.colossus ? HOLD_COLOSSUS : HOLD);
    }

    /** Whether the colossus, at the user's size, would fit where the user stands. */
    private static boolean fits(LivingEntity entity) {
        // The box is built from the colossus morph's standing size, scaled by the user's size but
        // never below 1, so a small user is still checked at full size.
        EntityDimensions dimensions = MissingMorphs.KURI_MONSTER.get().getSizes().get(Pose.STANDING);
        AABB hitbox = dimensions.m_20388_(Math.max(1.0F, AkumaSize.size(entity)))
                .m_20393_(entity.m_20182_())
                .m_165897_(0.0, 0.01, 0.0);

        // True when the level reports room for that box around the user.
        return entity.m_9236_().m_45756_(entity, hitbox);
    }

    /** Starts the colossus sinking; the ability ends once the remaining time runs out. */
    private void sink(LivingEntity entity) {
        // Setting the flag keeps onTick and a further use from starting a second sink.
        this.sinking = true;
        // height treats a threshold time of RISE or less as the sinking phase.
        this.continuousComponent.setThresholdTime(entity, RISE);

        if (entity.m_9236_() instanceof ServerLevel level) {
            // Effects only on the server; the flag and threshold are set on both sides.
            KuriHelper.splash(level, entity.m_20182_().m_82520_(0.0, 1.5, 0.0), 40, 1.4, HotCreamAbility.tier(entity));
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12389_, SoundSource.PLAYERS, 2.0F, 0.5F);
        }
    }

    /** How far the colossus has risen out of the puddle, from 0 to 1. */
    public static float height(LivingEntity entity, float partialTicks) {
        // A negative value is treated as the fully risen state, so the result is 1.
        float rising = AbilityProgress.continueTime(entity, INSTANCE.get(), partialTicks);

        if (rising < 0.0F) {
            return 1.0F;
        }

        // Null when the ability is not equipped, in which case the fraction is never reversed.
        CreamMonsterAbility ability = AbilityCapability.get(entity)
                .map(props -> (CreamMonsterAbility) props.getEquippedAbility(INSTANCE.get())).orElse(null);
        // Ticks divided by RISE and clamped; for example 5 ticks gives 0.5 and 12 ticks gives 1.
        // While sinking the result is 1 - fraction, so 5 ticks gives 0.5 going down.
        float fraction = Mth.m_14036_(rising / RISE, 0.0F, 1.0F);

        // While sinking the fraction counts down instead of up
        return ability != null && ability.continuousComponent.getThresholdTime() <= RISE ? 1.0F - fraction : fraction;
    }

    /** Whether this body is currently the colossus. */
    public static boolean isColossus(@Nullable LivingEntity entity) {
        // Reads the morph itself rather than an ability's flag, so it works for any entity and
        // treats null as false.
        return entity != null && MissingMorphs.KURI_MONSTER.get().isActive(entity);
    }

    /** Use check that fails while the user is the colossus. */
    public static Result notColossus(LivingEntity entity, IAbility ability) {
        // Fails with a translated message while the morph is active.
        return isColossus(entity)
                ? Result.fail(Component.m_237115_("ability.inomissing.kuri.colossus")) : Result.success();
    }

    /** Replaces the modifier with this id, or only removes it when the value is zero. */
    private static void modifier(LivingEntity entity, Attribute attribute, UUID id, double value,
            AttributeModifier.Operation operation) {

        // Entities without this attribute are left unchanged.
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance == null) {
            return;
        }

        // Removing first means a repeated call replaces the modifier instead of adding another,
        // and a value of 0 leaves only the removal.
        instance.m_22120_(id);
        if (value != 0.0) {
            instance.m_22118_(new AttributeModifier(id, "Cream Monster", value, operation));
        }
    }

    /**
     * Adds both colossus modifiers when true and removes both when false.
     */
    private static void stats(LivingEntity entity, boolean colossus) {
        // MULTIPLY_BASE makes the added amount -0.085 times the base speed.
        modifier(entity, Attributes.f_22279_, SLOW_ID, colossus ? SLOW : 0.0, AttributeModifier.Operation.MULTIPLY_BASE);
        // ADDITION raises knockback resistance by a flat 0.5.
        modifier(entity, Attributes.f_22278_, STEADY_ID, colossus ? STEADY : 0.0, AttributeModifier.Operation.ADDITION);
    }

    /** How many blows one enemy can take over the given duration. */
    private static int mostBlows(int hold) {
        // Rounds (hold - 11) / 29 up. For 200 ticks that is (200 - 11 + 28) / 29 = 217 / 29 = 7
        // blows, or 42 total damage in the tooltip; for 400 ticks it is 14 blows and 84.
        int each = 29;
        return (hold - 6 - 5 + each - 1) / each;
    }

    /** Ticks a tentacle holds this body; halved on players and bosses. */
    public static int seizedFor(LivingEntity entity) {
        // StrongBodies decides which bodies get the shorter hold.
        return StrongBodies.is(entity) ? SEIZED / 2 : SEIZED;
    }

    public static boolean isUp(LivingEntity entity) {
        // True while Techniques reports this ability running on the entity.
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Sink once no longer awakened, or in time to be down when the duration ends
        if (!entity.m_9236_().m_5776_() && this.colossus && !this.sinking
                && (!Awakened.isAwakened(entity) || this.continuousComponent.getContinueTime() >= HOLD_COLOSSUS - RISE)) {
            // Runs on the server only, once per run thanks to the sinking flag. Losing the
            // awakened state mid-run also starts it.
            this.sink(entity);
        }

        // End once none of the user's tentacles are left
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Checked every 10 ticks of the user's age, searching 32 blocks around the user's box;
            // a tentacle farther away counts as gone.
            if (entity.f_19797_ % 10 == 0
                    && level.m_6443_(KuriTentacleEntity.class, entity.m_20191_().m_82400_(32.0),
                            tentacle -> tentacle.owner() == entity).isEmpty()) {

                // Ends the run through the normal end event, so the cooldown and morph cleanup
                // still happen.
                this.continuousComponent.stopContinuity(entity);
            }
        }
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            // Each tentacle gets its index i, from 0 to 3 or from 0 to 5.
            for (int i = 0; i < (this.colossus ? TENTACLES_COLOSSUS : 4); i++) {
                level.m_7967_(new KuriTentacleEntity((EntityType<KuriTentacleEntity>) MissingProjectiles.KURI_TENTACLE.get(), level, entity, i));
            }

            // The ring radius scales with the user's height: a 1.8-tall user gets exactly 5.
            KuriHelper.ring(level, entity.m_20182_().m_82520_(0.0, 0.4, 0.0), 5.0 * entity.m_20206_() / 1.8, HotCreamAbility.tier(entity));
            KuriHelper.splash(level, entity.m_20182_().m_82520_(0.0, 0.4, 0.0), 16, 1.2, HotCreamAbility.tier(entity));
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12392_, SoundSource.PLAYERS, 2.0F, 0.5F);

            if (this.colossus) {
                // The standing pose matches the standing size that fits() checked.
                entity.m_20124_(Pose.STANDING);
                this.morphComponent.startMorph(entity, MissingMorphs.KURI_MONSTER.get());

                // Added only on the server, together with the morph.
                stats(entity, true);
                KuriHelper.splash(level, entity.m_20182_().m_82520_(0.0, 1.5, 0.0), 40, 1.6, HotCreamAbility.tier(entity));
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Also checks the morph itself, in case it is still active without the flag
        if (!entity.m_9236_().m_5776_() && (this.colossus || isColossus(entity))) {
            // Server only; the morph check also clears a morph that is active while the flag is
            // off.
            this.morphComponent.stopMorph(entity);
            stats(entity, false);
        }

        // Picked before the flag is cleared; resetting first would always give the ordinary
        // cooldown.
        this.cooldownComponent.startCooldown(entity, this.colossus ? COOLDOWN_COLOSSUS : COOLDOWN);
        // Both flags are cleared so the next use starts fresh.
        this.colossus = false;
        this.sinking = false;
    }

    /** Tentacle reach for this user, farther as the colossus. */
    public static double reach(LivingEntity entity) {
        // Decided by the active morph, so a user who has sunk back gets the ordinary reach again.
        return isColossus(entity) ? REACH_COLOSSUS : REACH;
    }

    /**
     * The nearest enemy the tentacle can reach that no other tentacle of the same owner is
     * already at, or null.
     */
    @Nullable
    public static LivingEntity prey(LivingEntity owner, KuriTentacleEntity tentacle) {
        // Other tentacles of the same owner near this one; any enemy one of them isAt is skipped,
        // so tentacles spread over different enemies.
        List<KuriTentacleEntity> held = tentacle.m_9236_()
                .m_6443_(KuriTentacleEntity.class, tentacle.m_20191_().m_82400_(reach(owner)),
                        other -> other != tentacle && other.owner() == owner);
        double reach = reach(owner);

        // Keeps only players and mobs other than the owner, within reach by squared distance,
        // since the search box is a cube whose corners lie farther out, and allowed by mayFight.
        // Picks the nearest by squared distance and returns null when none are left.
        return tentacle.m_9236_()
                .m_6443_(LivingEntity.class, tentacle.m_20191_().m_82400_(reach),
                        entity -> entity != owner && entity.m_6084_()
                                && (entity instanceof Player || entity instanceof Mob)
                                && entity.m_20280_(tentacle) <= reach * reach
                                && AkumaAim.mayFight(owner, entity, INSTANCE.get())
                                && held.stream().noneMatch(other -> other.isAt(entity)))
                .stream()
                .min(Comparator.comparingDouble(entity -> entity.m_20280_(tentacle)))
                .orElse(null);
    }

    /** A tentacle's blow: damage, burn, a short hold, cream and sound. */
    public static void strike(LivingEntity owner, LivingEntity entity) {
        // Checks mayFight again at the moment of the blow, as the target may have changed since it
        // was picked.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !AkumaAim.mayFight(owner, entity, INSTANCE.get())) {
            return;
        }

        // Motion is saved before the damage so a colossus blow can put it back.
        Vec3 carried = entity.m_20184_();

        // Burn, hold, cream and sound follow only when hurtBurst reports the damage landed.
        if (AkumaAbilityHelper.hurtBurst(entity, TechniqueSource.of(owner, INSTANCE.get()),
                SizeRule.damage(owner, INSTANCE.get(), AkumaAbilityHelper.scaledDamage(DAMAGE)))) {

            // The colossus's tentacles cause no knockback
            if (isColossus(owner)) {
                // Restoring the saved motion undoes the knockback the damage just applied.
                entity.m_20256_(carried);
                entity.f_19864_ = true;
            }

            // 60 ticks of burn on every landed blow, colossus or not.
            KuriHelper.burn(owner, entity, BURN);
            // Amplifier 0, not ambient and with no particles; it lasts 25 ticks, or 12 on players
            // and bosses.
            entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), seizedFor(entity), 0,
                    false, false));
            // Cream bursts at half the target's height.
            KuriHelper.splash(level, entity.m_20182_().m_82520_(0.0, entity.m_20206_() * 0.5, 0.0),
                    14, 0.3, HotCreamAbility.tier(owner));

            // Played from the target's position at every landed blow.
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12384_, SoundSource.PLAYERS, 1.2F, 0.7F);
        }
    }
}
